/*
 * A reader overlay menu that can finish the host activity, open an article's discussion, open the
 * catalogue, or share the current page. Opening the menu fetches the comment count for the article
 * on screen into mDiscuss, which the discussion button later passes on. Tapping share opens a
 * choice dialog and starts a screenshot on a background thread, and the static imageReady flag
 * ties the two together. A chosen target either shares at once, or shows a progress dialog while a
 * worker thread waits for the flag and then posts to shareHandler. The WeChat targets go through
 * the WeChat SDK API set up in the constructor, and the others go through the SNS SDK, with an SSO
 * login first when needed.
 */
package cn.com.fentara.magazine.module.reader.newreader;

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
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.Discuss;
import cn.com.fentara.magazine.bean.Magazine;
import cn.com.fentara.magazine.config.Env;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.module.reader.CatalogueActivity;
import cn.com.fentara.magazine.module.reader.DiscussActivity;
import cn.com.fentara.magazine.module.reader.ReaderViewActivity;
import cn.com.fentara.magazine.module.reader.ShareActivity;
import cn.com.fentara.magazine.ui.dialog.ChoiceDialog;
import cn.com.fentara.magazine.ui.dialog.ChoiceListenner;
import cn.com.fentara.magazine.ui.material.RippleView;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.Debug;
import cn.com.fentara.magazine.utils.JsonUtil;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsShare;
import com.imofan.android.develop.sns.MFSnsShareContent;
import com.imofan.android.develop.sns.MFSnsShareListener;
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
import org.json.JSONObject;

/**
 * Inflates its layout into itself, so the class is both the container and the click handler for
 * its four ripple buttons.
 */
public class ReaderMenu extends LinearLayout implements View.OnClickListener {

    private View parent;
    private RippleView bookshelf;

    private RippleView discuss;
    private RippleView share;
    private RippleView catalogue;

    private TextView discussNumBtn;

    private Context mContext;

    private Intent intent;

    private ProgressDialog progressDialog;

    /**
     * Static so the values picked in the dialog are still there when shareHandler's case 0 reads
     * them after the wait thread ends; every instance shares them.
     */
    private static int mMFType;
    private static int mShareType;

    private ImageView img;

    private Discuss mDiscuss;

    private IWXAPI api = null;

    private ReaderViewGroup mReaderView;
    private Magazine mMagazine;

    /**
     * Time in milliseconds of the last toggle or hide attempt, whether accepted or not; both
     * methods debounce against it.
     */
    private long toggleTime;

    /**
     * Registers the app ID with the WeChat API, inflates the layout, finds the views and wires the
     * clicks, and ends hidden (GONE). The context must be an Activity, since the inflater lookup
     * and the later finish and setResult calls cast it.
     */
    public ReaderMenu(Context context, ReaderViewGroup readerView, Magazine magazine) {
        super(context);
        this.mContext = context;
        this.mReaderView = readerView;
        this.mMagazine = magazine;
        api = WXAPIFactory.createWXAPI(mContext,
                MFSnsConfig.CONSUMER_WEIXIN_APPID);
        api.registerApp(MFSnsConfig.CONSUMER_WEIXIN_APPID);

        parent = ((Activity) this.getContext()).getLayoutInflater().inflate(
                R.layout.readerview_menu, this);
        initViews();
        initControl();
    }

    /**
     * Sends a webpage card to a WeChat chat (session scene). While a screenshot is still being
     * saved, it shows the progress dialog and leaves the send to shareHandler case 2, so the
     * thumbnail is read only after the file is written.
     */
    private void shareToFriend() {
        if (MFSnsConfig.CONSUMER_WEIXIN_APPID == null
                || "".equals(MFSnsConfig.CONSUMER_WEIXIN_APPID)) {
            Toast.makeText(mContext, "没有微信的APP ID", Toast.LENGTH_SHORT).show();
        }

        if (!imageReady) {
            progressDialog.show();

            // wait for the screenshot to be saved, then share from the UI thread
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // Polls the volatile flag, which makes the write in takePicHandler visible on
                    // this thread.
                    while (!imageReady) {
                        Debug.i("imageSaving");
                    }
                    // Sending through the handler moves the SDK call back onto the thread that
                    // created the menu.
                    shareHandler.sendEmptyMessage(2);
                }
            }).start();

        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://app.demomag.example/iPad/";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "《" + currentTitle + "》";
            msg.description = "分享来自#DemoMag#Android版@DemoMag";
            // The thumbnail is cut from the saved screenshot at 150 by 150.
            msg.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath,
                    150, 150, true));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;

            req.scene = SendMessageToWX.Req.WXSceneSession;
            api.sendReq(req);
        }
    }

    /**
     * Gives each request its own id: for type "webpage" at 12345 ms it yields "webpage12345", and
     * a null type gives only the digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Follows the same flow as shareToFriend, but posts to the WeChat timeline scene and uses
     * shareHandler case 1 for the deferred send.
     */
    private void shareToTimeLine() {
        if (MFSnsConfig.CONSUMER_WEIXIN_APPID == null
                || "".equals(MFSnsConfig.CONSUMER_WEIXIN_APPID)) {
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
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://app.demomag.example/iPad/";
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = "《" + currentTitle + "》";
            msg.description = "分享来自#DemoMag#Android版@DemoMag";
            msg.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath,
                    150, 150, true));

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            api.sendReq(req);
        }
    }

    /**
     * Callback given to the SNS SDK for the direct share in gotoShareActivity and for
     * doResultIntent. On success it shows a toast and asks PersonalBiz to credit coins for the
     * share, showing a score tip only if that call succeeds. Failures are ignored, and the context
     * passed in is cast to Activity.
     */
    private MFSnsShareListener listener = new MFSnsShareListener() {
        @Override
        public void onSucceeded(Context context) {
            ToastUtils.show(context, "分享成功", Toast.LENGTH_SHORT);
            PersonalBiz.addUserCoins((Activity) context, "期刊文章分享",
                    "share", new PersonalBiz.CallBack() {
                        @Override
                        public void onSuccess(int code,
                                              JSONObject resultContent) {
                            ToastUtil.showScoreTip(context, "期刊文章分享! +2");
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                        }
                    });
        }

        @Override
        public void onFailed(Context context, String errorMsg) {
        }

        @Override
        public void onTencentFailed(Context context, Object errorMsg) {
        }
    };

    /**
     * The menu starts hidden, so the first toggle opens it.
     */
    private void initControl() {
        bookshelf.setOnClickListener(this);
        discuss.setOnClickListener(this);
        share.setOnClickListener(this);
        catalogue.setOnClickListener(this);

        setVisibility(GONE);
    }

    public boolean isOpen() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Flips the menu with a 300 ms fade. A call less than 500 ms after the previous attempt is
     * dropped, and a dropped call still resets toggleTime: taps at 0, 400 and 800 ms open the menu
     * once and ignore the next two, since each comes within 500 ms of the tap before it.
     */
    public void toggle() {
        long curTime = System.currentTimeMillis();
        // ignore toggles that come faster than the animation
        if (curTime - toggleTime < 500) {
            toggleTime = curTime;
            return;
        } else {
            toggleTime = curTime;
        }

        if (isOpen()) {
            YoYo.with(Techniques.FadeOutDown).duration(300).playOn(this);
            // Visibility becomes GONE only after the fade ends, so isOpen stays true for the 300
            // ms of the animation.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    ReaderMenu.this.setVisibility(GONE);
                }
            }, 300);
        } else {
            setVisibility(VISIBLE);
            YoYo.with(Techniques.FadeInUp).duration(300).playOn(this);
            // Each opening refreshes the comment count for the article shown now.
            getDiscussNum();
        }
    }

    private void initViews() {
        bookshelf = (RippleView) parent.findViewById(R.id.index_rv);
        discuss = (RippleView) parent.findViewById(R.id.comment_rv);
        share = (RippleView) parent.findViewById(R.id.share_rv);
        catalogue = (RippleView) parent.findViewById(R.id.catalogue_rv);

        img = (ImageView) parent.findViewById(R.id.img);
        discussNumBtn = (TextView) parent.findViewById(R.id.discussNumBtn);

        // Not cancelable, so the back key won't close it while a share waits for the screenshot;
        // takePicHandler is what dismisses it.
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("图片准备中...");
        progressDialog.setCancelable(false);
    }

    /**
     * Hides the menu first and runs each action 400 ms later, after the 300 ms fade-out. The
     * debounce in hide may skip the hiding, for example within 500 ms of opening, but the action
     * still runs.
     */
    @Override
    public void onClick(View v) {
        hide();
        switch (v.getId()) {
            case R.id.index_rv:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Leaves the reader by finishing the host activity with result code 200.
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
                        Debug.i("mDiscuss:" + mDiscuss);
                        // mDiscuss stays null until getDiscussNum succeeds, and is reset to null
                        // after a failed request or an unparsable response.
                        if (mDiscuss != null) {
                            intent.putExtra("discuss", mDiscuss);
                            mContext.startActivity(intent);
                        } else {
                            Toast.makeText(mContext, "当前网络状况不佳，请稍后再试",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 400);

                break;
            case R.id.share_rv:
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A new capture starts only when none is running, and imageReady is
                        // cleared first, so any share chosen in the meantime waits for it.
                        openShareDialog();
                        if (imageReady) {
                            imageReady = false;
                            new Thread(new Runnable() {

                                @Override
                                public void run() {
                                    prepareData();
                                    // The message code does not matter; takePicHandler ignores
                                    // what and only marks the image ready.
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
                        // The catalogue gets the whole magazine together with the index of the
                        // current article.
                        intent.putExtra("magazine", mMagazine);
                        intent.putExtra("currentArticle",
                                mReaderView.getCurrentArticleNum());
                        mContext.startActivity(intent);
                    }
                }, 400);
                break;
            default:
                break;
        }
    }

    /**
     * Type 0 shares straight through the SNS SDK to its SHARE_SINA target, with the screenshot
     * attached, and returns. Types 1 and 2 pass shareType to ShareActivity, and any other value
     * starts ShareActivity with no shareType.
     */
    private void gotoShareActivity(int type) {
        Intent intent = new Intent(mContext, ShareActivity.class);

        String shareContent = "《" + currentTitle + "》"
                + "分享来自#DemoMag#Android版@DemoMag";
        intent.putExtra("shareContent", shareContent);
        switch (type) {
            case 0:
                MFSnsShare mMFSnsShare = new MFSnsShare();
                mMFSnsShare.share(mContext, MFSnsShare.SHARE_SINA,
                        setShareData(shareContent), listener);
                return;
            case 1:
                intent.putExtra("shareType", 1);
                break;
            case 2:
                intent.putExtra("shareType", 2);
                break;
        }
        mContext.startActivity(intent);
    }

    /**
     * Uses the same text as both title and body. If sharePicPath is still null, new File throws
     * NullPointerException, which is caught, so the content goes out with no image file.
     */
    private MFSnsShareContent setShareData(String shareContent) {
        MFSnsShareContent share_content = new MFSnsShareContent();
        share_content.setTitle(shareContent);
        share_content.setContent(shareContent);

        File file = null;
        try {
            file = new File(AppUtils.sharePicPath);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        share_content.setShareImgFile(file);
        return share_content;
    }

    /**
     * Set by prepareData on the capture thread and read when a share is built.
     */
    private String currentTitle;

    /**
     * Maps the five choices to share paths. The first three go through shareViaType with SNS types
     * 1, 2 and 3 paired with share types 0, 1 and 2; the fourth goes to the WeChat timeline and
     * the fifth to a WeChat chat. Each branch closes the dialog before sharing.
     */
    private void openShareDialog() {
        ChoiceDialog dialog = new ChoiceDialog(mContext, new String[]{"新浪微博",
                "腾讯微博", "QQ空间", "微信朋友圈", "微信好友"}, new ChoiceListenner() {
            @Override
            public void OnClick(final View v, final int i,
                                final DialogInterface choiceDialog) {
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
        dialog.setRippleSpeed(30.0f);
        dialog.show();
    }

    /**
     * Stores both types in the static fields before branching, because the deferred path reads
     * them in shareHandler case 0 and not from parameters.
     */
    private void shareViaType(final int MFType, final int ShareType) {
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

    /**
     * Runs deferred shares on the thread that created the menu. Code 0 takes the SNS path through
     * gotoShare, 1 sends to the WeChat timeline and 2 to a WeChat chat, each built like the direct
     * branches of shareToTimeLine and shareToFriend.
     */
    private Handler shareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    gotoShare(mMFType, mShareType);
                    break;
                case 1:
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = "http://app.demomag.example/iPad/";
                    WXMediaMessage msg1 = new WXMediaMessage(webpage);
                    msg1.title = "《" + currentTitle + "》";
                    msg1.description = "分享来自#DemoMag#Android版@DemoMag";
                    msg1.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath, 150, 150, true));

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg1;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    api.sendReq(req);
                    break;
                case 2:
                    WXWebpageObject webpage1 = new WXWebpageObject();
                    webpage1.webpageUrl = "http://app.demomag.example/iPad/";
                    WXMediaMessage msg2 = new WXMediaMessage(webpage1);
                    msg2.title = "《" + currentTitle + "》";
                    msg2.description = "分享来自#DemoMag#Android版@DemoMag";
                    msg2.setThumbImage(AppUtils.extractThumbNail(AppUtils.sharePicPath, 150, 150, true));

                    SendMessageToWX.Req req1 = new SendMessageToWX.Req();
                    req1.transaction = buildTransaction("webpage");
                    req1.message = msg2;
                    req1.scene = SendMessageToWX.Req.WXSceneSession;
                    api.sendReq(req1);
                    break;
            }
        }
    };

    /**
     * Checks the SNS authorization for MFType. If it is missing, it runs the application's SSO
     * login and goes on to gotoShareActivity only from that login's success callback.
     */
    private void gotoShare(final int MFType, final int ShareType) {
        if (!MFSnsUtil.isAuthorized(mContext, MFType)) {
            MagazineApplication.sSsoLogin.SSOLogin(mContext, MFType,
                    new MFSnsAuthListener() {
                        @Override
                        public void onSucceeded(Context context,
                                                MFSnsUser userInfo) {
                            gotoShareActivity(ShareType);
                        }
                    });
        } else {
            gotoShareActivity(ShareType);
        }
    }

    /**
     * True when no capture is in progress. It is static and volatile, so every ReaderMenu instance
     * and every waiting thread sees the same value.
     */
    private static volatile boolean imageReady = true;
    /**
     * Marks the capture finished and closes the progress dialog if it is showing. It is reached
     * once prepareData returns, even when no bitmap was captured.
     */
    private Handler takePicHandler = new Handler() {
        public void handleMessage(Message msg) {
            imageReady = true;
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Debug.i("imageReady = true");
        }
    };

    /**
     * Records the current article title, creates the screenshot folder if needed, captures the
     * activity and saves the bitmap under a random name, pointing AppUtils.sharePicPath at that
     * file. If the capture returns null, the previous sharePicPath stays in place. The bitmap is
     * recycled once it is written.
     */
    private void prepareData() {
        currentTitle = mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getTitle();
        File file = new File(Env.screenPicPath);
        if (!file.exists()) {
            file.mkdirs();
        }
        Bitmap bitmap = AppUtils.takeScreenShot((Activity) mContext);
        if (bitmap != null) {
            AppUtils.sharePicPath = Env.screenPicPath + File.separator
                    + AppUtils.getRandomFileName();
            AppUtils.savePic(bitmap, AppUtils.sharePicPath);
            Debug.i("" + AppUtils.sharePicPath);
            bitmap.recycle();
        }
    }

    /**
     * Passes an activity result on to the SNS SDK so that login and share
     * callbacks reach the share listener.
     */
    public void doResultIntent(Intent data) {
        MFSnsUtil.doResultIntent((Activity) mContext, data, listener);
    }

    /**
     * Handles only message 0. The 1 sent for an empty response leaves the badge as it was.
     */
    private Handler discussHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mDiscuss != null) {
                        discussNumBtn.setVisibility(VISIBLE);
                        // An empty total shows as 0; any other total must parse as a long.
                        if ("".equals(mDiscuss.getTotal())) {
                            discussNumBtn.setText("0");
                        } else
                            discussNumBtn.setText(transform(Long
                                    .valueOf(mDiscuss.getTotal())));
                    }
                    break;
            }
        }
    };

    /**
     * Shortens counts of 100000 and above to whole ten-thousands with a suffix. The cast binds to
     * i, so the division is done in int: 123456 gives 12 and "12万+", while 99999 gives 9 and
     * prints in full as 99999.
     */
    private String transform(long i) {
        String num;
        int temp = (int) i / 10000;
        if (temp >= 10) {
            num = temp + "万+";
        } else {
            num = "" + i;
        }
        return num;
    }

    /**
     * Asks the comment-count service about the current article, sending a page size of 1 and the
     * URL-encoded title. It uses the article's comment URL when there is one, and otherwise builds
     * one from the magazine and article ids. That URL and the title are stored on the parsed
     * Discuss, so DiscussActivity receives them.
     */
    private void getDiscussNum() {
        HashMap<String, String> rp = new HashMap<String, String>();
        rp.put("pageSize", "1");
        rp.put("noUbb", "true");
        rp.put("title", URLEncoder.encode(mMagazine.getArticle(
                mReaderView.getCurrentArticleNum()).getTitle()));
        String url = mMagazine.getArticle(mReaderView.getCurrentArticleNum())
                .getCommentUrl();
        if (url == null)
            url = "http://magazine.demomag.example/" + mMagazine.getId() + "/"
                    + mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getId();
        rp.put("url", url);
        final String finalUrl = url;
        HttpManager.getInstance().asyncRequest(URLConfig.URL_DISCUSS_GETNUM,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(
                            HttpManager.PCResponse pcResponse) {
                        // No background parsing is done; all the work happens in onResponse.
                        return null;
                    }

                    @Override
                    public void onResponse(Object response,
                                           HttpManager.PCResponse pcResponse) {
                        String content = pcResponse.getResponse();
                        try {
                            // A null body sends message 1, which discussHandler ignores; a JSON
                            // error clears mDiscuss.
                            if (content == null) {
                                discussHandler
                                        .sendEmptyMessage(1);
                            } else {
                                mDiscuss = JsonUtil.getDiscussNum(content);
                                mDiscuss.setUrl(finalUrl);
                                mDiscuss.setTitle(mMagazine.getArticle(mReaderView.getCurrentArticleNum()).getTitle());
                                discussHandler.sendEmptyMessage(0);
                            }
                        } catch (JSONException e) {
                            mDiscuss = null;
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, Exception e) {
                        mDiscuss = null;
                    }
                }, HttpManager.RequestType.NETWORK_FIRST,
                HttpManager.RequestMode.GET, "", null, rp);
    }

    /**
     * Closes the menu the same way toggle does, with the same 500 ms debounce that updates
     * toggleTime even when it declines, and does nothing when the menu is already GONE.
     */
    public void hide() {
        long curTime = System.currentTimeMillis();
        if (curTime - toggleTime < 500
                || getVisibility() == View.GONE) {
            toggleTime = curTime;
            return;
        } else {
            toggleTime = curTime;
        }

        YoYo.with(Techniques.FadeOutDown).duration(300).playOn(this);
        postDelayed(new Runnable() {

            @Override
            public void run() {
                ReaderMenu.this.setVisibility(GONE);
            }
        }, 300);
    }
}
