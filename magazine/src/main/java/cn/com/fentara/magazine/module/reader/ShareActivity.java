/*
 * Lets the user write and send a share of magazine content to Sina Weibo, Tencent Weibo or Qzone,
 * with the target picked by the "shareType" intent extra and the "shareContent" extra appended
 * after whatever the user types. onCreate binds the views, reads the extras, then loads the
 * signed-in account for that platform through MFSnsUtil and shows its icon and nickname in the
 * header. For the weibo targets, a friend list for @ mentions is fetched page by page over HTTP
 * into weiboUserList. The adapter draws that list, and its size sets the next page offset;
 * shopHandler refreshes the list on the main thread when a request ends. Weibo shares run on a
 * worker thread and report through shareHandler, Qzone shares go through the Tencent SDK, and each
 * of the three send paths finishes the activity right after starting.
 */
package cn.com.fentara.magazine.module.reader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.module.http.RequestCallBackHandler;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.WeiboUser;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.module.personal.PersonalBiz;
import cn.com.fentara.magazine.ui.LoadMoreListView;
import cn.com.fentara.magazine.ui.material.ButtonFlat;
import cn.com.fentara.magazine.ui.material.MaterialEditText;
import cn.com.fentara.magazine.ui.material.RippleView;
import cn.com.fentara.magazine.utils.AppUtils;
import cn.com.fentara.magazine.utils.Debug;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.JsonUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.ShareUtils;
import cn.com.fentara.magazine.utils.ToastUtil;

import com.imofan.android.basic.Mofang;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsConfig;
import com.imofan.android.develop.sns.MFSnsService;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds all state for one share; the platform is fixed for the life of an instance, so changing
 * account opens a new instance through logoutWeibo and gotoShareActivity.
 */
public class ShareActivity extends AppCompatActivity {

    private Toolbar mShareTl;
    private MaterialEditText mShareContentEt;
    private LinearLayout mLeftLayout;
    private ImageView mProfileImage;
    private TextView mNicknameTv;
    private LinearLayout mRightLayout;
    private ButtonFlat mAtBtn;
    private ButtonFlat mJingBtn;
    private SwipeRefreshLayout mShareSrl;
    private LoadMoreListView mShareLv;

    /**
     * One listener serves the avatar, the @ button and the hashtag button, and picks the action by
     * view id; tapping the avatar signs out and starts a new sign-in rather than opening a
     * profile.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.profile_image:
                    logoutWeibo();
                    break;
                case R.id.atBtn:
                    showAtList();
                    break;
                case R.id.jingBtn:
                    addConversation();
                    break;

            }
        }
    };

    /**
     * Account for the current platform, loaded in processData; its nickname and second icon URL
     * fill the header.
     */
    private MFSnsUser mUserInfo;
    /**
     * Created in initMisc with the Tencent consumer key and used only for the Qzone share.
     */
    private Tencent mTencent;
    /**
     * Both result toasts are built once in initPageToast and reused for every result.
     */
    private Toast shareSucessToast;
    private Toast shareFailToast;
    /**
     * Text from the intent, appended after the user's own text in share(), and passed on unchanged
     * when gotoShareActivity reopens the screen.
     */
    private String shareContent;
    /**
     * Holds one of the SHARE_TYPE constants below, read in getIntents; a missing extra gives 0,
     * the Sina type.
     */
    private int shareType;
    /**
     * These values are used for shareType and the restart extra; MFSnsUtil takes its own codes 1,
     * 2 and 3 for the same three platforms.
     */
    public static final int SHARE_TYPE_SINA = 0;
    public static final int SHARE_TYPE_TENCENT = 1;
    public static final int SHARE_TYPE_QZONE = 2;
    InputMethodManager imm;

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * messages sent from the share worker threads are handled on the main looper. A what of 0
     * means success: it shows the success toast, logs a Mofang share event named for the platform
     * and asks PersonalBiz to add coins. Any other what shows the failure toast.
     */
    private Handler shareHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                shareSucessToast.show();
                if (shareType == SHARE_TYPE_SINA) {
                    Mofang.onEvent(ShareActivity.this, "share", "新浪微博");
                    Debug.i("新浪微博魔方分享成功");
                } else if (shareType == SHARE_TYPE_TENCENT) {
                    Mofang.onEvent(ShareActivity.this, "share", "QQ微博");
                    Debug.i("QQ微博魔方分享成功");
                } else if (shareType == SHARE_TYPE_QZONE) {
                    Mofang.onEvent(ShareActivity.this, "share", "QQ空间");
                    Debug.i("QQ空间魔方分享成功");
                }

                // Coins are requested only after a successful share; on success a score tip is
                // shown, and a failure is ignored.
                PersonalBiz.addUserCoins(ShareActivity.this, "期刊文章分享", "share", new PersonalBiz.CallBack() {
                    @Override
                    public void onSuccess(int status, JSONObject json) {
                        ToastUtil.showScoreTip(ShareActivity.this, "期刊文章分享! +2");
                    }

                    @Override
                    public void onFailure(String strMsg) {

                    }
                });
            } else {
                shareFailToast.show();
            }
        }
    };

    /**
     * Friends for the @ list, shared by the adapter and the four loaders. First-page loads clear
     * it, load-more calls append to it, and its size is the offset for the next page.
     */
    private List<WeiboUser> weiboUserList;


    /**
     * Receives the end of every friend-list request on the main thread. Codes 0 (Sina first page)
     * and 2 (Tencent first page) stop the pull-to-refresh spinner, while codes 1 and 3 (Sina and
     * Tencent load-more) end the list's load-more state. Each code also redraws the adapter, and
     * the loaders send the same code on success and on failure, so a failed request still clears
     * the loading state.
     */
    private Handler shopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mShareSrl.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    break;
                case 1:
                    adapter.notifyDataSetChanged();
                    mShareLv.onLoadMoreComplete();
                    break;
                case 2:
                    mShareSrl.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    adapter.notifyDataSetChanged();
                    mShareLv.onLoadMoreComplete();
                    break;

            }
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the send action handled below.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the send action is consumed here; every other item, home included, goes to the
        // framework.
        boolean eventConsumed = false;

        switch (item.getItemId()) {
            case R.id.action_share_send:
                eventConsumed = true;
                share();
                break;
            default:
                eventConsumed = super.onOptionsItemSelected(item);
                break;
        }
        return eventConsumed;
    }

    /**
     * Ignores every result and does not call super.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Binds the view fields; setupActionBar and processData use them, so this must run first.
     */
    private void assignViews() {
        mShareTl = (Toolbar) findViewById(R.id.share_tl);
        mShareContentEt = (MaterialEditText) findViewById(R.id.shareContentEt);
        mLeftLayout = (LinearLayout) findViewById(R.id.leftLayout);
        mProfileImage = (ImageView) findViewById(R.id.profile_image);
        mNicknameTv = (TextView) findViewById(R.id.nicknameTv);
        mRightLayout = (LinearLayout) findViewById(R.id.rightLayout);
        mAtBtn = (ButtonFlat) findViewById(R.id.atBtn);
        mJingBtn = (ButtonFlat) findViewById(R.id.jingBtn);
        mShareSrl = (SwipeRefreshLayout) findViewById(R.id.share_srl);
        mShareLv = (LoadMoreListView) findViewById(R.id.share_lv);

        mProfileImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only Sina and Tencent have a friend list to refresh. For Qzone a pull only stops the spinner.
        mShareSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                switch (shareType) {
                    case SHARE_TYPE_SINA:
                        getSinaFrientsList();
                        break;
                    case SHARE_TYPE_TENCENT:
                        getTencentFrientList();
                        break;
                    default:
                        mShareSrl.setRefreshing(false);
                        break;
                }
            }
        });
    }

    /**
     * Reads the Toolbar's private mNavButtonView field by reflection to reach the navigation
     * button. It returns null if the field is absent or can't be read, since both exceptions are
     * swallowed.
     */
    private ImageButton getActionBarNavButton(Toolbar toolBar) {
        ImageButton backButton = null;
        try {
            Field nav = toolBar.getClass().getDeclaredField("mNavButtonView");
            nav.setAccessible(true);
            backButton = (ImageButton) nav.get(toolBar);
        } catch (NoSuchFieldException nse) {
        } catch (IllegalAccessException iae) {
        }
        return backButton;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);
        // The order matters: views are bound first, initMisc reads shareType and shareContent from
        // the intent before processData branches on shareType, and the result toasts are built
        // before any send can report.
        assignViews();
        setupActionBar();
        initMisc();
        processData();
        initPageToast();
    }

    /**
     * Picks the signed-in account and the load-more source for the platform, passing MFSnsUtil
     * code 1, 2 or 3 for Sina, Tencent or Qzone. Tencent and Qzone hide the @ button, so only Sina
     * can open the friend list from it; Qzone's load-more still calls the Tencent loader.
     */
    private void processData() {
        switch (shareType){
            case SHARE_TYPE_SINA:
                mUserInfo = MFSnsUtil.getOpenUser(this, 1);
                mShareLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMoreFriendSina();
                    }
                });
                break;
            case SHARE_TYPE_TENCENT:
                mUserInfo = MFSnsUtil.getOpenUser(this, 2);
                mAtBtn.setVisibility(View.GONE);
                mShareLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMoreTencent();
                    }
                });
                break;
            case SHARE_TYPE_QZONE:
                mUserInfo = MFSnsUtil.getOpenUser(this, 3);
                mAtBtn.setVisibility(View.GONE);
                mShareLv.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        loadMoreTencent();
                    }
                });
                break;
        }
        ImageLoaderUtil.display(mUserInfo.getIcons()[1], mProfileImage);
        mNicknameTv.setText(mUserInfo.getNickname());
        mProfileImage.setOnClickListener(onClickListener);
        mJingBtn.setOnClickListener(onClickListener);
        mAtBtn.setOnClickListener(onClickListener);
        // The adapter reads weiboUserList, which initMisc has already created.
        mShareLv.setAdapter(adapter);
    }

    private void initMisc() {
        weiboUserList = new ArrayList<WeiboUser>();
        // The input manager and the Tencent instance both take the application context, so neither
        // holds on to this activity.
        imm = (InputMethodManager) ShareActivity.this.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        mTencent = Tencent.createInstance(MFSnsConfig.CONSUMER_KEY_TECENT, this.getApplicationContext());
        getIntents();
    }

    /**
     * Makes the toolbar the action bar with an up button, then swaps that button's icon for a
     * close icon and makes it finish the screen. The reflection lookup comes after
     * setDisplayHomeAsUpEnabled so that the toolbar has a navigation button to read.
     */
    private void setupActionBar() {
        mShareTl.setTitle("分享");
        setSupportActionBar(mShareTl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ImageButton toolbarBackBtn = getActionBarNavButton(mShareTl);
        toolbarBackBtn.setImageResource(R.drawable.actionbar_close_icon);
        toolbarBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses Mofang page tracking; the MoFangUtil call in onResume resumes it under this
        // screen's page name.
        Mofang.onPause(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MoFangUtil.onResume(this,"期刊文章-分享");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * When the extras are absent, the type defaults to 0 (Sina) and the content is null.
     */
    private void getIntents() {
        Intent intent = getIntent();
        shareType = intent.getIntExtra("shareType",0);
        shareContent = intent.getStringExtra("shareContent");
    }

    private String getNickName() {
        return null;
    }

    private void initPageToast() {
        initSendSuccessToast();
        initSendFailToast();
    }

    /**
     * Builds the success toast from the shared toast layout. It sits at the top, 100 pixels down,
     * and is shown later by shareHandler.
     */
    private void initSendSuccessToast() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toast_send_layout, null);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.toast_img);
        imageView.setImageResource(R.drawable.toast_send_success);
        TextView textView = (TextView) linearLayout.findViewById(R.id.toast_text);
        textView.setText("发表成功");
        shareSucessToast = new Toast(this);
        shareSucessToast.setGravity(Gravity.TOP, 0, 100);
        shareSucessToast.setDuration(Toast.LENGTH_SHORT);
        shareSucessToast.setView(linearLayout);
    }

    /**
     * Uses the same layout and position as the success toast, with the fail icon and text.
     */
    private void initSendFailToast() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toast_send_layout, null);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.toast_img);
        imageView.setImageResource(R.drawable.toast_send_fail);
        TextView textView = (TextView) linearLayout.findViewById(R.id.toast_text);
        textView.setText("发表失败");
        shareFailToast = new Toast(this);
        shareFailToast.setGravity(Gravity.TOP, 0, 100);
        shareFailToast.setDuration(Toast.LENGTH_SHORT);
        shareFailToast.setView(linearLayout);
    }

    /**
     * Appends a fixed hashtag to the typed text and moves the cursor to the end; each tap appends
     * it again.
     */
    private void addConversation() {
        mShareContentEt.setText(mShareContentEt.getText().toString() + "#PChouse家居杂志#");
        mShareContentEt.setSelection(mShareContentEt.getText().toString().length());
    }

    /**
     * Toggles the friend list. Only INVISIBLE counts as hidden, so any other visibility hides it.
     * The first show with an empty list starts a fetch and shows the list at once; the list fills
     * in when shopHandler reports.
     */
    private void showAtList() {
        if (mShareLv.getVisibility() == View.INVISIBLE) {
            if (weiboUserList.isEmpty()) {//如果没有数据则进行网络请求数据
                getFriendsList();
                mShareLv.setVisibility(View.VISIBLE);
            } else {
                mShareLv.setVisibility(View.VISIBLE);
            }
        } else {
            mShareLv.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Toggles the soft keyboard using the input manager from initMisc.
     */
    private void inputMethod() {
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Joins the typed text and shareContent with no separator; for example, "Great read" and "
     * link" give "Great read link". If the extra was absent, Java string concatenation appends the
     * text "null". An unknown share type sends nothing and leaves the screen open.
     */
    private void share() {
        showSharingToast();
        String content = mShareContentEt.getText().toString()+ shareContent;
        switch (shareType){
            case SHARE_TYPE_SINA:
                shareToSina(content);break;
            case SHARE_TYPE_TENCENT:
                shareToTencent(content);break;
            case SHARE_TYPE_QZONE:
                shareToQzone(content);break;
        }
    }

    /**
     * Shows a new short toast with a spinning icon while sending. The icon turns 360 degrees about
     * its centre at a constant rate, one second per turn, and repeats 99 more times, though the
     * toast itself hides after its short duration.
     */
    private void showSharingToast() {
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toast_send_layout, null);
        ImageView sharingImg = (ImageView) linearLayout.findViewById(R.id.toast_img);
        sharingImg.setImageResource(R.drawable.toast_sharing);

        Animation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setRepeatMode(Animation.INFINITE);
        rotateAnimation.setRepeatCount(99);
        rotateAnimation.setDuration(1000);
        sharingImg.startAnimation(rotateAnimation);

        TextView textView = (TextView) linearLayout.findViewById(R.id.toast_text);
        textView.setText("发送中...");
        Toast sharingToast = new Toast(this);
        sharingToast.setGravity(Gravity.TOP, 0, 100);
        sharingToast.setDuration(Toast.LENGTH_SHORT);
        sharingToast.setView(linearLayout);
        sharingToast.show();
    }

    /**
     * Signs out of the current platform and starts a new sign-in. When sign-in succeeds, the
     * listener finishes the activity it is given and opens a new ShareActivity of the same type
     * with the same content, so the header shows the new account. This screen finishes straight
     * away whatever the outcome; for an unknown type, finishing is all it does.
     */
    private void logoutWeibo() {
        switch (shareType) {
            case SHARE_TYPE_SINA:
                MFSnsUtil.loginOut(this, 1);
                MFSnsAuthListener mfSnsSinaAuthListener = new MFSnsAuthListener() {
                    @Override
                    public void onSucceeded(Context context, MFSnsUser userInfo) {
                        Activity shareActivity = (Activity) context;
                        shareActivity.finish();
                        gotoShareActivity(SHARE_TYPE_SINA);
                    }
                };
                MFSnsService.auth(ShareActivity.this, 1, mfSnsSinaAuthListener);
                break;
            case SHARE_TYPE_TENCENT:
                MFSnsUtil.loginOut(this, 2);
                MFSnsAuthListener mfSnsTencentAuthListener = new MFSnsAuthListener() {
                    @Override
                    public void onSucceeded(Context context, MFSnsUser userInfo) {
                        Activity shareActivity = (Activity) context;
                        shareActivity.finish();
                        gotoShareActivity(SHARE_TYPE_TENCENT);
                    }
                };
                MFSnsService.auth(ShareActivity.this, 2, mfSnsTencentAuthListener);
                break;
            case SHARE_TYPE_QZONE:
                MFSnsUtil.loginOut(this, 3);
                MFSnsAuthListener mfSnsQZoneAuthListener = new MFSnsAuthListener() {
                    @Override
                    public void onSucceeded(Context context, MFSnsUser userInfo) {
                        Activity shareActivity = (Activity) context;
                        shareActivity.finish();
                        gotoShareActivity(SHARE_TYPE_QZONE);
                    }
                };
                MFSnsService.auth(ShareActivity.this, 3, mfSnsQZoneAuthListener);
                break;
        }
        finish();
    }
    /**
     * Opens a new share screen carrying shareContent. The switch passes only the three known
     * types, so any other type leaves out the extra and the new screen falls back to Sina.
     */
    private void gotoShareActivity(int type) {
        Intent intent = new Intent(this, ShareActivity.class);
        intent.putExtra("shareContent", shareContent);
        switch (type) {
            case SHARE_TYPE_SINA:
                intent.putExtra("shareType", SHARE_TYPE_SINA);
                break;
            case SHARE_TYPE_TENCENT:
                intent.putExtra("shareType", SHARE_TYPE_TENCENT);
                break;
            case SHARE_TYPE_QZONE:
                intent.putExtra("shareType", SHARE_TYPE_QZONE);
                break;
        }
        startActivity(intent);
    }

    /**
     * Runs the Sina share call on a new thread and reports through shareHandler: message 0 when
     * the result equals mf_share_success, 1 otherwise. The activity finishes right after the
     * thread starts.
     */
    private void shareToSina(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // The File constructor throws NullPointerException for a null path; the catch
                    // leaves file null.
                    file = new File(AppUtils.sharePicPath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                if (file == null) {
                    ShareActivity.this.finish();
                    shareFailToast.show();
                }
                String result = ShareUtils.share2SinaWeiBo(ShareActivity.this, content, file);
                Debug.i("result: " + result);
                if (result.equals("mf_share_success")) {//分享成功
                    shareHandler.sendEmptyMessage(0);
                } else {
                    shareHandler.sendEmptyMessage(1);
                }
            }
        }).start();
        finish();
    }

    /**
     * Follows the same flow as shareToSina for Tencent Weibo, comparing the result string the same
     * way, but without the null-file branch.
     */
    private void shareToTencent(final String content) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    file = new File(AppUtils.sharePicPath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                String result = ShareUtils.share2TencentWeiBo(ShareActivity.this, content, file);
                Debug.i("result: " + result);
                if (result.equals("mf_share_success")) {//分享成功
                    shareHandler.sendEmptyMessage(0);
                } else {
                    shareHandler.sendEmptyMessage(1);
                }
            }
        }).start();
        finish();
    }

    /**
     * Builds the Qzone share bundle for the Tencent SDK: req_type 1, the date from AppUtils as
     * title, the joined text as summary, the Qzone redirect URL as target, and the share picture
     * path both as imageLocalUrl and as a one-item imageUrl list.
     */
    private void shareToQzone(String contentMessage) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", AppUtils.getDate());
        params.putString("summary", contentMessage);
        params.putString("targetUrl", MFSnsConfig.CONSUMER_REDIRECT_URL_QZONE);
        ArrayList<String> al = new ArrayList<String>();
        al.add(AppUtils.sharePicPath);
        params.putString("imageLocalUrl", AppUtils.sharePicPath);
        params.putStringArrayList("imageUrl", al);
        // Only a completed share logs a Mofang event; no toast or coin award follows, and errors
        // and cancels are ignored.
        mTencent.shareToQzone(this, params, new IUiListener() {
            @Override
            public void onComplete(Object ret) {
                Mofang.onEvent(ShareActivity.this, "share", "QQ空间");
            }

            @Override
            public void onError(UiError e) {
            }

            @Override
            public void onCancel() {
            }
        });
        finish();
    }

    /**
     * Parses a QQ reply and returns its "ret" field as a string; a reply that is not valid JSON
     * keeps the default "1".
     */
    private String getResultForQQ(String strRet) {
        String resultCode = "1";
        JSONObject jsonObj = null;
        try {
            jsonObj = new JSONObject(strRet);
            resultCode = jsonObj.optString("ret");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultCode;
    }


    /**
     * Shows the refresh spinner before the request starts. Only shopHandler turns it off, when the
     * request ends.
     */
    private void getFriendsList() {
        mShareSrl.setRefreshing(true);
        switch (shareType){
            case SHARE_TYPE_SINA:
                getSinaFrientsList();
                break;
            case SHARE_TYPE_TENCENT:
                getTencentFrientList();
                break;
        }
    }

    /**
     * Loads the first page of Sina friends: up to 8 from cursor 0, using the stored Sina token and
     * nickname as screen_name. The reply replaces weiboUserList, and message 0 stops the spinner
     * whether the request succeeded, failed or could not be parsed.
     */
    private void getSinaFrientsList() {
        MFSnsUser user = MFSnsUtil.getOpenUser(this, 1);
        String token = user.getAccessToken();
        MFSnsUtil.getOpenUser(this, 1).getOpenId();
        String nickname = MFSnsUtil.getOpenUser(this, 1).getNickname();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("screen_name", nickname);
        params.put("count", "8");
        params.put("cursor", "0");
        HttpManager.getInstance().asyncRequest(URLConfig.URL_FRIENDSHIPS_SINA,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse response) {
                        String content = response.getResponse();
                        try {
                            weiboUserList.clear();
                            // A parse error leaves the list already cleared.
                            weiboUserList.addAll(JsonUtil.getWatchSina(content));
                            shopHandler.sendEmptyMessage(0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            shopHandler.sendEmptyMessage(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            shopHandler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onFailure(int code, Exception e) {
                        shopHandler.sendEmptyMessage(0);
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "",
                null, params);
    }


    /**
     * Appends the next 5 users. The cursor is the number of users already loaded; for example,
     * 8 users gives cursor 8.
     */
    private void loadMoreFriendSina() {
        MFSnsUser user = MFSnsUtil.getOpenUser(this, 1);
        String token = user.getAccessToken();
        MFSnsUtil.getOpenUser(this, 1).getOpenId();
        String nickname = MFSnsUtil.getOpenUser(this, 1).getNickname();
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("screen_name", nickname);
        params.put("count", "5");
        params.put("cursor", "" + weiboUserList.size());
        HttpManager.getInstance().asyncRequest(URLConfig.URL_FRIENDSHIPS_SINA,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse response) {
                        String content = response.getResponse();
                        try {
                            // Appends without clearing, so the new page follows the users counted
                            // by the cursor; message 1 ends the load-more state in every outcome.
                            weiboUserList.addAll(JsonUtil.getWatchSina(content));
                            shopHandler.sendEmptyMessage(1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            shopHandler.sendEmptyMessage(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            shopHandler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onFailure(int code, Exception e) {
                        shopHandler.sendEmptyMessage(1);
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, HttpManager.RequestMode.GET, "",
                null, params);
    }

    /**
     * Loads the first 20 Tencent friends from start index 0, with the Tencent token and openid in
     * a query string built by hand. The reply replaces weiboUserList and message 2 ends the
     * refresh; only a JSONException is caught while parsing.
     */
    private void getTencentFrientList() {
        String access_token = MFSnsUtil.getOpenUser(this, 2).getAccessToken();
        String openid = MFSnsUtil.getOpenUser(this, 2).getOpenId();
        String value = "?access_token=" + access_token + "&oauth_consumer_key=YOUR_TENCENT_APP_ID"
                + "&openid=" + openid + "&reqnum=20&startindex=0";

        HttpManager.getInstance().asyncRequest(URLConfig.URL_FRIENDSHIPS_TENCENT + value,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse response) {
                        try {
                            weiboUserList.clear();
                            weiboUserList.addAll(JsonUtil.getWatchTencent(response.getResponse()));
                            shopHandler.sendEmptyMessage(2);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            shopHandler.sendEmptyMessage(2);
                        }
                    }

                    @Override
                    public void onFailure(int code, Exception e) {
                        shopHandler.sendEmptyMessage(2);
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, "");
    }

    /**
     * Appends 5 more users, starting at the number of users already loaded; for example, 20 users
     * gives startindex 20.
     */
    private void loadMoreTencent(){
        String access_token = MFSnsUtil.getOpenUser(this, 2).getAccessToken();
        String openid = MFSnsUtil.getOpenUser(this, 2).getOpenId();
        String value = "?access_token=" + access_token + "&oauth_consumer_key=" + MFSnsConfig.CONSUMER_KEY_TECENT
                + "&openid=" + openid + "&reqnum=5&startindex=" + weiboUserList.size() ;

        // Message 3 ends the load-more state after success, a parse error or a failed request.
        HttpManager.getInstance().asyncRequest(URLConfig.URL_FRIENDSHIPS_TENCENT + value,
                new RequestCallBackHandler() {
                    @Override
                    public Object doInBackground(HttpManager.PCResponse response) {
                        return null;
                    }

                    @Override
                    public void onResponse(Object o, HttpManager.PCResponse response) {
                        try {
                            weiboUserList.addAll(JsonUtil.getWatchTencent(response.getResponse()));
                            shopHandler.sendEmptyMessage(3);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            shopHandler.sendEmptyMessage(3);
                        }
                    }

                    @Override
                    public void onFailure(int code, Exception e) {
                        shopHandler.sendEmptyMessage(3);
                    }
                }, HttpManager.RequestType.NETWORK_FIRST, "");
    }

    /**
     * Draws weiboUserList; getItem returns null, so row data is always read from the list by
     * position.
     */
    private BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return weiboUserList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Reuses row views through a ViewHolder kept as the view tag, inflating weibo_user only
        // when no recycled view is given, then binds the avatar and nickname.
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final WeiboUser item = weiboUserList.get(position);
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(ShareActivity.this).inflate(R.layout.weibo_user, null);
                viewHolder.userImg = (ImageView) convertView.findViewById(R.id.head);
                viewHolder.userNick = (TextView) convertView.findViewById(R.id.nick);
                viewHolder.weiboUserRv = (RippleView) convertView.findViewById(R.id.weibo_user_rv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ImageLoaderUtil.display(item.getImgUrl(), viewHolder.userImg);
            viewHolder.userNick.setText(item.getNickName());
            // The click listener is set on every bind, so a recycled row refers to its current
            // position. A tap appends "@" and the nickname with no space and moves the cursor to
            // the end; for example, "Hi" and nickname Tom give "Hi@Tom" with the cursor at 6.
            viewHolder.weiboUserRv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String realText = mShareContentEt.getText().toString() + "@" + weiboUserList.get(position).getNickName();
                    mShareContentEt.setText(realText);
                    mShareContentEt.setSelection(realText.length());
                }
            });

            return convertView;
        }

        // Caches the row's child views so getView skips repeated findViewById calls.
        class ViewHolder {
            ImageView userImg;
            TextView userNick;
            RippleView weiboUserRv;
        }

    };
}
