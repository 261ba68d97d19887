/*
 * Bottom menu for the magazine reader, inflated into itself from readerview_menu and hidden until
 * toggle shows it; the host Context must be an Activity. Its four buttons return to the bookshelf,
 * open the comments for the current article, share it, or open the catalogue, each running 400 ms
 * after the menu fades out. Sharing takes a screenshot on a worker thread while a platform choice
 * dialog is open, and the static flag imageReady gates that capture; share requests made in the
 * meantime wait on another thread, then post to shareHandler. Each opening fetches the current
 * article's comment count into mDiscuss.
 */
package cn.com.fentara.magazine.module.reader;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Discuss;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.reader.MagazineReaderViewTest;
import cn.com.fentara.magazine.ui.dialog.ChoiceDialog;
import cn.com.fentara.magazine.ui.dialog.ChoiceListenner;
import cn.com.fentara.magazine.ui.material.RippleView;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.Debug;
import cn.com.fentara.magazine.utils.JsonUtil;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

public class MagazineBottomMenu extends LinearLayout implements View.OnClickListener {
    private View parent;
    private Context mContext;

    private RippleView bookshelf;
    private RippleView discuss;
    private RippleView share;
    private RippleView catalogue;
    private Intent intent;
    /**
     * Time of the last toggle or hide call, whether or not the call acted; both methods compare
     * against it for their shared 500 ms window.
     */
    private long toggleTime;
    private MagazineReaderViewTest mReaderView;
    private Magazine mMagazine;
    private String currentTitle;
    private ImageView img;
    /**
     * False from a share click until takePicHandler runs after the screenshot is saved, and a
     * share click while it is false starts no new capture. It is volatile so the waiting threads'
     * loops see the write made by the main thread.
     */
    private static volatile boolean imageReady = true;
    private ProgressDialog progressDialog;
    /**
     * Platform and share type from the last shareViaType call, kept so that shareHandler case 0
     * can replay them after the screenshot wait.
     */
    private static int mMFType;
    private static int mShareType;
    private IWXAPI api = null;
    private TextView discussNumBtn;
    private Discuss mDiscuss;

    /**
     * Builds share requests on the thread that created the menu: what 0 replays the stored SNS
     * share, 1 sends to the WeChat timeline, 2 to a WeChat chat. The waiting threads post these
     * codes once imageReady turns true.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    gotoShare(mMFType, mShareType);
                    break;
                case 1:
                    WXWebpageObject webpage1 = new WXWebpageObject();
                    webpage1.webpageUrl = "http://app.reader.example/iPad/";
                    WXMediaMessage msg1 = new WXMediaMessage(webpage1);
                    msg1.title = "《" + currentTitle + "》";
                    msg1.description = "分享来自#DemoHome家居杂志#Android版@DemoHome家居杂志";
                    // The 150x150 thumbnail comes from sharePicPath, the file that prepareData
                    // saved most recently.
                    msg1.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath, 150, 150, true));
                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                    req1.transaction = buildTransaction("webpage");
                    req1.message = msg1;
                    // The timeline scene posts to Moments; case 2 differs only in using the chat
                    // scene.
                    req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req1);
                    break;
                case 2:
                    WXWebpageObject webpage2 = new WXWebpageObject();
                    webpage2.webpageUrl = "http://app.reader.example/iPad/";
                    WXMediaMessage msg2 = new WXMediaMessage(webpage2);
                    msg2.title = "《" + currentTitle + "》";
                    msg2.description = "分享来自#DemoHome家居杂志#Android版@DemoHome家居杂志";
                    msg2.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath, 150, 150, true));
                    SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                    req2.transaction = buildTransaction("webpage");
                    req2.message = msg2;
                    req2.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req2);
                    break;
            }
        }
    };
    /**
     * Ends the screenshot wait without checking the message code. Dismissing the non-cancelable
     * dialog here is what returns control to the user.
     */
    private Handler takePicHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            imageReady = true;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Debug.i("imageReady = true");
        }
    };
    private Handler discussHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only code 0, sent after a parsed response, updates the badge; code 1 for an empty
            // body leaves the badge as it was.
            if (msg.what==0){
                if (mDiscuss!=null){
                    discussNumBtn.setVisibility(VISIBLE);
                    // A blank total shows as 0 rather than as an empty badge.
                    if ("".equals(mDiscuss.getTotal())){
                        discussNumBtn.setText("0");
                    }else {
                        discussNumBtn.setText(mDiscuss.getTotal());
                    }
                }
            }

        }
    };

    /**
     * mContext must be an Activity, because it is cast for inflation, for finishing and for the
     * screenshot.
     */
    public MagazineBottomMenu(Context mContext, MagazineReaderViewTest mReaderView, Magazine mMagazine) {
        super(mContext);
        parent = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.readerview_menu, this);
        this.mContext = mContext;
        this.mReaderView = mReaderView;
        this.mMagazine = mMagazine;
        // The WeChat API is created and registered once here, and every sendReq in this class goes
        // through it.
        api = WXAPIFactory.createWXAPI(mContext, MFSnsConfig.CONSUMER_WEIXIN_APPID);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);
        initViews();
        initControl();
    }

    private void shareToFriend() {
            if (MFSnsConfig.CONSUMER_WEIXIN_APPID == null || "".equals(MFSnsConfig.CONSUMER_WEIXIN_APPID)) {
                Toast.makeText(mContext, "没有微信的APP ID", Toast.LENGTH_SHORT).show();
            }
            // While a screenshot is still being written, this shows the progress dialog, waits on
            // a worker thread, then posts code 2 so the request is built on the handler's thread;
            // otherwise it builds the request now.
            if (!imageReady) {
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Spins until takePicHandler sets imageReady; nothing else ends this loop.
                        while (!imageReady) {
                            Debug.i("imageSaving");
                        }
                        shareHandler.sendEmptyMessage(2);
                    }
                }).start();
            } else {
                WXWebpageObject webpage2 = new WXWebpageObject();
                webpage2.webpageUrl = "http://app.reader.example/iPad/";
                WXMediaMessage msg2 = new WXMediaMessage(webpage2);
                msg2.title = "《" + currentTitle + "》";
                msg2.description = "分享来自#DemoHome家居杂志#Android版@DemoHome家居杂志";
                msg2.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath, 150, 150, true));
                SendMessageToWX.Req req2 = new SendMessageToWX.Req();
                req2.transaction = buildTransaction("webpage");
                req2.message = msg2;
                req2.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req2);
            }
    }

    private String buildTransaction(final String type) {
        // Gives each request a unique id: for example, type "webpage" at time 1234 gives
        // "webpage1234", and a null type gives just "1234".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Same wait-or-send flow as shareToFriend, but with handler code 1 and the timeline scene.
     */
    private void shareToTimeLine() {
            if (MFSnsConfig.CONSUMER_WEIXIN_APPID == null || "".equals(MFSnsConfig.CONSUMER_WEIXIN_APPID)) {
                Toast.makeText(mContext, "没有微信的APP ID", Toast.LENGTH_SHORT).show();
            }
            if (!imageReady) {
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (!imageReady) {
                            Debug.i("imageSaving");
                        }
                        shareHandler.sendEmptyMessage(1);
                    }
                }).start();
            } else {
                WXWebpageObject webpage1 = new WXWebpageObject();
                webpage1.webpageUrl = "http://app.reader.example/iPad/";
                WXMediaMessage msg1 = new WXMediaMessage(webpage1);
                msg1.title = "《" + currentTitle + "》";
                msg1.description = "分享来自#DemoHome家居杂志#Android版@DemoHome家居杂志";
                msg1.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath, 150, 150, true));
                SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                req1.transaction = buildTransaction("webpage");
                req1.message = msg1;
                req1.scene = SendMessageToWX.Req.WXSceneTimeline;
                api.sendReq(req1);
            }
    }

    private void initControl() {
        bookshelf.setOnClickListener(this);
        discuss.setOnClickListener(this);
        share.setOnClickListener(this);
        catalogue.setOnClickListener(this);
        // The menu starts hidden, and toggle is the only method here that makes it visible.
        setVisibility(View.GONE);
    }

    public boolean isOpen() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the menu with a 300 ms fade, ignoring calls within 500 ms of the previous
     * toggle or hide; ignored calls still reset the window. Example: if the menu opens at 0 ms,
     * calls at 300 and 700 ms are both dropped, and the next call acts only from 1200 ms.
     */
    public void toggle() {
        long curTime = System.currentTimeMillis();
        if (curTime - toggleTime < 500) {
            toggleTime = curTime;
        } else {
            toggleTime = curTime;
            if (isOpen()) {
                // Visibility goes to GONE only after the 300 ms fade, so isOpen still reports true
                // during the fade.
                YoYo.with(Techniques.FadeOutDown).duration(300).playOn((View) this);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setVisibility(View.GONE);
                    }
                }, 300);
            } else {
                setVisibility(View.VISIBLE);
                YoYo.with(Techniques.FadeInUp).duration(300).playOn((View) this);
                // Each opening refetches the comment count for the article now shown.
                getDiscussNum();
            }
        }
    }

    private void initViews() {
        bookshelf = (RippleView) parent.findViewById(R.id.index_rv);
        discuss = (RippleView) parent.findViewById(R.id.comment_rv);
        share = (RippleView) parent.findViewById(R.id.share_rv);
        catalogue = (RippleView) parent.findViewById(R.id.catalogue_rv);
        img = (ImageView) parent.findViewById(R.id.img);
        discussNumBtn = (TextView) parent.findViewById(R.id.discussNumBtn);
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("图片准备中...");
        // Not cancelable, so the user waits until takePicHandler dismisses it.
        progressDialog.setCancelable(false);
    }

    @Override
    public void onClick(View view) {
        // hide shares toggle's 500 ms window, so a tap right after the menu opens leaves it
        // visible. Each action below waits 400 ms, which is longer than the 300 ms fade.
        hide();
        switch (view.getId()) {
            case R.id.index_rv:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Returns result code 200 to the activity that started the reader and
                        // closes the reader itself.
                        intent = new Intent(mContext, ReaderViewActivity.class);
                        ((Activity) mContext).setResult(200);
                        ((Activity) mContext).finish();
                    }
                }, 400);
                break;
            case R.id.comment_rv:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intent = new Intent(mContext, DiscussActivity.class);
                        Debug.i("mDiscuss:"+String.valueOf(mDiscuss));
                        // mDiscuss is null until a count response parses, and again after a
                        // failure, so the comments screen opens only with fetched data.
                        if (mDiscuss!=null){
                            intent.putExtra("discuss",mDiscuss);
                            mContext.startActivity(intent);
                        }else {
                            Toast.makeText(mContext,"当前网络状况不佳，请稍后再试",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 400);
                break;
            case R.id.share_rv:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog opens at once while the screenshot runs on a worker thread.
                        // The imageReady check keeps a second tap from starting another capture
                        // before takePicHandler resets the flag.
                        openShareDialog();
                        if (imageReady) {
                            imageReady = false;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    prepareData();
                                    takePicHandler.sendEmptyMessage(10);
                                }
                            }).start();

                        }
                    }
                }, 400);
                break;
            case R.id.catalogue_rv:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        intent = new Intent(mContext, CatalogueActivity.class);
                        // CatalogueActivity scrolls to this index and broadcasts any different
                        // chosen index.
                        intent.putExtra("currentArticle", mReaderView.getCurrentArticleNum());
                        intent.putExtra("magazine",mMagazine);
                        mContext.startActivity(intent);
                    }
                }, 400);
                break;
        }
    }

    /**
     * Types 0 to 2 are forwarded as the shareType extra; any other value starts ShareActivity
     * without that extra.
     */
    private void gotoShareActivity(int type) {
        Intent intent = new Intent(mContext, ShareActivity.class);
        String shareContent = "《" + currentTitle + "》" + "分享来自#DemoHome家居杂志#Android版@DemoHome家居杂志";
        intent.putExtra("shareContent", shareContent);
        switch (type) {
            case 0:
                intent.putExtra("shareType", 0);
                break;
            case 1:
                intent.putExtra("shareType", 1);
                break;
            case 2:
                intent.putExtra("shareType", 2);
                break;
        }
        mContext.startActivity(intent);
    }

    private void openShareDialog() {
        // Rows map in order: Sina Weibo to platform type 1 and share type 0, Tencent Weibo to 2
        // and 1, QQ Zone to 3 and 2. The two WeChat rows skip login and go straight to the WeChat
        // API.
        final ChoiceDialog c = new ChoiceDialog(mContext,
                new String[]{"新浪微博", "腾讯微博", "QQ空间", "微信朋友圈", "微信好友"}, new ChoiceListenner() {
            @Override
            public void OnClick(View v, int i, DialogInterface choiceDialog) {
                switch (i) {
                    case 0:
                        choiceDialog.cancel();
                        shareViaType(1, 0);
                        break;
                    case 1:
                        choiceDialog.cancel();
                        shareViaType(2, 1);
                        break;
                    case 2:
                        choiceDialog.cancel();
                        shareViaType(3, 2);
                        break;
                    case 3:
                        choiceDialog.cancel();
                        shareToTimeLine();
                        break;
                    case 4:
                        choiceDialog.cancel();
                        shareToFriend();
                        break;
                }
            }
        });
        c.setRippleSpeed(30f);
        c.show();

    }

    /**
     * Stores the types in static fields first, because shareHandler case 0 reads them from there.
     * It then shares now or after the screenshot wait, as in shareToFriend.
     */
    private void shareViaType(int MFType, int ShareType) {
        mMFType = MFType;
        mShareType = ShareType;
        if (!imageReady) {
            progressDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!imageReady) {
                        Debug.i("imageSaving");
                    }
                    shareHandler.sendEmptyMessage(0);
                }
            }).start();
        } else {
            gotoShare(MFType, ShareType);
        }
    }

    private void gotoShare(int MFType, final int ShareType) {
        // Without authorization the user first logs in through single sign-on, and ShareActivity
        // is opened here only from the success callback.
        if (!(MFSnsUtil.isAuthorized(mContext, MFType))) {
            MagazineApplication.sSsoLogin.SSOLogin(mContext, MFType, new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser mfSnsUser) {
                    gotoShareActivity(ShareType);
                }
            });
        } else {
            gotoShareActivity(ShareType);
        }
    }


    /**
     * Runs on a worker thread started by the share click. It sets currentTitle, which every share
     * text uses, then saves a screenshot under a new random name in Env.screenPicPath. If the
     * capture returns null, sharePicPath keeps its previous file.
     */
    private void prepareData() {
        currentTitle = mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getTitle();
        File file = new File(Env.screenPicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Bitmap screenBitmap = AppUtils.takeScreenShot((Activity) mContext);
        if (screenBitmap != null) {
            AppUtils.sharePicPath = Env.screenPicPath + File.separator + AppUtils.getRandomFileName();
            AppUtils.savePic(screenBitmap, AppUtils.sharePicPath);
            Debug.i("" + AppUtils.sharePicPath);
            // The bitmap is recycled only after savePic has written the file.
            screenBitmap.recycle();
        }
    }

    /**
     * Asks the comment service for a one-item page of the current article's thread, passing the
     * title and thread URL. onResponse parses only the total count.
     */
    private void getDiscussNum(){
        HashMap<String, String> rp = new HashMap<String, String>();
        rp.put("pageSize", "1");
        rp.put("noUbb", "true");
        rp.put("title", URLEncoder.encode(mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getTitle()));
        String url = mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getCommentUrl();
        // Without a stored comment URL, the thread URL is built from the magazine and article ids;
        // for example, ids 12 and 34 give a path ending in /12/34.
        if (url==null){
            url="http://comments.reader.example/"+mMagazine.getId()+"/"+mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getId();
        }
        rp.put("url", url);
        // Final copy of url so the callback can store it on the parsed Discuss.
        final String urll = url;
        HttpManager.getInstance().asyncRequest(URLConfig.URL_DISCUSS_GETNUM, new RequestCallBackHandler() {
            @Override
            public void onFailure(int i, Exception e) {
                // Clearing mDiscuss makes the comments button show the network toast instead.
                mDiscuss = null;
            }

            @Override
            public Object doInBackground(HttpManager.PCResponse pcResponse) {
                // Nothing is parsed in the background; onResponse does the JSON work.
                return null;
            }

            @Override
            public void onResponse(Object o, HttpManager.PCResponse pcResponse) {
                String content = pcResponse.getResponse();
                try {
                    if (content==null){
                        discussHandler.sendEmptyMessage(1);
                    }else {
                        mDiscuss = JsonUtil.getDiscussNum(content);
                        // The URL and title are stored so DiscussActivity receives them inside the
                        // Discuss extra.
                        mDiscuss.setUrl(urll);
                        mDiscuss.setTitle(mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getTitle());
                        discussHandler.sendEmptyMessage(0);
                        }
                } catch (JSONException e) {
                    // A parse failure clears mDiscuss but leaves the badge text as it was.
                    mDiscuss = null;
                    e.printStackTrace();
                }
            }
        }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "", null, rp);
    }

    /**
     * Unlike toggle, this does not check isOpen: outside the 500 ms window it always fades out and
     * schedules GONE, and in either case it restarts the window.
     */
    public void hide() {
        long curTime = System.currentTimeMillis();
        if (curTime - toggleTime < 500) {
            toggleTime = curTime;
        } else {
            toggleTime = curTime;
            YoYo.with(Techniques.FadeOutDown).duration(300).playOn((View) this);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            }, 300);
        }
    }
}
