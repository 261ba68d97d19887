/*
 * Side-menu panel of the magazine app. It toggles a list of three social accounts and logs each in
 * or out by SSO. It also clears downloaded magazines after a confirmation, switches the content
 * area to the about or feedback fragment, and shows a web recommendation page whose link clicks
 * start or download an app. onCreateView binds views and listeners first. initAccountUsername then
 * redraws the account rows there, in onResume and after every login or logout. Deletion passes
 * delDoneHandler to BookShelf, and feedback checks post to handler h, which toggles the shared
 * badge feedbackHasNewsIv.
 */
package cn.com.fentara.magazine.module.bookshelf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.common.android.utils.NetworkUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.bean.BookShelf;
import cn.com.fentara.magazine.utils.ApkUtil;
import cn.com.fentara.magazine.utils.ShareUtils;

import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

/**
 * 侧滑菜单的frgment
 */
public class MenuFragment extends Fragment {

    /**
     * 当前点击状态
     */
    private boolean flag = false;

    /**
     * Clicking this row toggles flag, swaps shareAccountIcon between selected and unselected
     * images, and shows or hides sinaAndQQLayout.
     */
    private FrameLayout shareAccountLayout;
    private ImageView shareAccountIcon;
    /**
     * Holds the three account rows; it is visible only while flag is true.
     */
    private LinearLayout sinaAndQQLayout;
    private LinearLayout sinaAccountLayout;
    /**
     * Each username view and its matching logout-mark layout always get opposite visibility in
     * initAccountUsername: the name shows when logged in, the mark otherwise.
     */
    private TextView sinaUsernameTv;


    /**
     * Row for account type 2; clicks go to clickTencenttAccountLayout.
     */
    private LinearLayout tencentAccountLayout;
    private TextView tencentUsernameTv;
    private LinearLayout tencentLogoutMarkLayout;
    /**
     * 登出标志layout
     */
    private LinearLayout sinaLogoutMarkLayout;
    /**
     * Bound to R.id.qzoneAccountLayout, so clicks on it reach clickQzoneAccountLayout (account
     * type 3).
     */
    private LinearLayout qqAccountLayout;

    private LinearLayout qzoneLogoutMarkLayout;
    private TextView qzoneUsernameTv;
    /**
     * delMagazineImg plays the delete frame animation while a clean runs; delDoneMagazineImg
     * replaces it for one second once delDoneHandler is called.
     */
    private FrameLayout cleanMagazineLayout;
    private ImageView delMagazineImg;
    private ImageView delDoneMagazineImg;

    private FrameLayout aboutLayout;

    private FrameLayout feedbackLayout;
    /**
     * Static and reassigned in every onCreateView, so it points at the badge of the most recently
     * created menu view; handler h and clickFbLayout set its visibility.
     */
    public static ImageView feedbackHasNewsIv;

    /**
     * Centered short toast whose only content is the clear_done image, built once per view
     * creation by initDelDoneToast.
     */
    private Toast delMagazineDoneToast;

    /**
     * Shows the recommendation page; loadUrl hides it when there is no network.
     */
    private WebView webView;

    /**
     * Direct reference used by delDoneHandler to refresh the shelf; when null, the handler looks
     * the fragment up by the tag "mainFragTag".
     */
    private Fragment mainFragment;

    /**
     * No-argument constructor, which the framework needs to re-create the fragment; mainFragment
     * stays null on that path.
     */
    public MenuFragment() {
        super();
    }

    /**
     * Keeps the main fragment directly so delDoneHandler can skip the tag lookup.
     */
    public MenuFragment(Fragment mainFragment) {
        super();
        this.mainFragment = mainFragment;
    }

    /**
     * 获得MenuFragment的实例
     */
    public static final MenuFragment newInstance(MainFragment mainFragment) {
        // Sets the field for immediate use and also stores the fragment in the arguments bundle,
        // which the fragment manager keeps across re-creation while plain fields are lost.
        // putSerializable accepts it because MainFragment is Serializable.
        MenuFragment f = new MenuFragment();
        f.mainFragment = mainFragment;
        Bundle bundle = new Bundle();
        bundle.putSerializable("mainFragment", mainFragment);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the shared SSO login object, so a login started by SSOLogin
        // with this activity can finish and call its listener. Nothing happens when no such object
        // exists.
        if (MagazineApplication.sSsoLogin != null) {
            MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent; the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.menu_frame_layout, null);

        shareAccountLayout = (FrameLayout) view.findViewById(R.id.shareAccountLayout);
        shareAccountIcon = (ImageView) view.findViewById(R.id.shareAccountIcon);

        sinaAndQQLayout = (LinearLayout) view.findViewById(R.id.sinaAndQQLayout);
        sinaAccountLayout = (LinearLayout) view.findViewById(R.id.sinaAccountLayout);
        sinaUsernameTv = (TextView) view.findViewById(R.id.sinaUsernameTv);
        sinaLogoutMarkLayout = (LinearLayout) view.findViewById(R.id.sinaLogoutMarkLayout);
        tencentAccountLayout = (LinearLayout) view.findViewById(R.id.tencentAccountLayout);
        tencentUsernameTv = (TextView) view.findViewById(R.id.tencentUsernameTv);
        tencentLogoutMarkLayout = (LinearLayout) view.findViewById(R.id.tencentLogoutMarkLayout);
        qqAccountLayout = (LinearLayout) view.findViewById(R.id.qzoneAccountLayout);
        qzoneUsernameTv = (TextView) view.findViewById(R.id.qzoneUsernameTv);
        qzoneLogoutMarkLayout = (LinearLayout) view.findViewById(R.id.qzoneLogoutMarkLayout);

        cleanMagazineLayout = (FrameLayout) view.findViewById(R.id.cleanMagazineLayout);
        delMagazineImg = (ImageView) view.findViewById(R.id.delMagazineImg);
        delDoneMagazineImg = (ImageView) view.findViewById(R.id.delDoneMagazineImg);

        // Needs getActivity(), which is available once the fragment is attached, as it is here.
        initDelDoneToast();

        aboutLayout = (FrameLayout) view.findViewById(R.id.aboutLayout);

        feedbackLayout = (FrameLayout) view.findViewById(R.id.feedbackLayout);
        // Overwrites the static badge reference with this view's badge.
        feedbackHasNewsIv = (ImageView) view.findViewById(R.id.feedbackHasNewsIv);

        webView = (WebView) view.findViewById(R.id.webView);

        // JavaScript is enabled for the recommendation page before it loads.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        //设置背景透明
        webView.setBackgroundColor(0);


        //设置监听器
        shareAccountLayout.setOnClickListener(onClickListener);
        // All rows share one listener, which dispatches on view id.
        sinaAccountLayout.setOnClickListener(onClickListener);
        tencentAccountLayout.setOnClickListener(onClickListener);
        qqAccountLayout.setOnClickListener(onClickListener);
        cleanMagazineLayout.setOnClickListener(onClickListener);
        //设置动画
        delMagazineImg.setBackgroundResource(R.anim.magazine_delete);

        AnimationDrawable anima = (AnimationDrawable) delMagazineImg.getBackground();
        anima.start();

        aboutLayout.setOnClickListener(onClickListener);

        feedbackLayout.setOnClickListener(onClickListener);

        // Fills the account rows before the first display; onResume repeats this each time the
        // fragment resumes.
        initAccountUsername();
        //加载url
        loadUrl();
        // Every link click in the page is handled here and never navigated, because
        // shouldOverrideUrlLoading always returns true.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //解析字符串
                try {
                    // The link is URL-decoded first, then cut into four fields by fixed offsets
                    // around the key names.
                    String str = URLDecoder.decode(url, "utf-8");
                    // Each value starts two characters after its key and ends two characters
                    // before the next key, so the keys must come in the order url, packageName,
                    // appName, size. Example: url:'A',packageName:'P',appName:'N',size:'9' gives
                    // start 0+3+2=5 and end 8-2=6, so appUrl is "A". indexOf finds the first
                    // occurrence, so a key name must not appear earlier in the text. A missing key
                    // gives -1 and throws StringIndexOutOfBoundsException, which is caught, and
                    // nothing is launched.
                    String appUrl = str.substring(str.indexOf("url") + "url".length() + 2, str.indexOf("packageName") - 2);
                    String appPackageName = str.substring(str.indexOf("packageName") + "packageName".length() + 2, str.indexOf("appName") - 2);
                    String appName = str.substring(str.indexOf("appName") + "appName".length() + 2, str.indexOf("size") - 2);
                    // size runs to one character before the end of the string, dropping a closing
                    // quote as in the example ('9' gives 9).
                    String size = str.substring(str.indexOf("size") + "size".length() + 2, str.length() - 1);
                    // An installed package is started directly; otherwise DownLoadActivity
                    // receives the URL, name, package and size as extras.
                    if (ApkUtil.isExistApp(getActivity(), appPackageName)) {
                        ApkUtil.startApp(getActivity(), appPackageName);
                    } else {
                        Intent i = new Intent(getActivity(), DownLoadActivity.class);
                        i.putExtra("appUrl", appUrl);
                        i.putExtra("appName", appName);
                        i.putExtra("appPackage", appPackageName);
                        i.putExtra("appSize", size);
                        startActivity(i);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (StringIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        return view;
    }

    /**
     * 加载url
     */
    public void loadUrl() {
        // Network state 0 is treated as offline: nothing is loaded and the web view is removed
        // from layout. webView must already be bound, so call this only after onCreateView.
        int state = NetworkUtils.getNetworkState(getActivity());
        if (state != 0) {
            webView.loadUrl("https://www.magazine-recommend.example/app/recommend/000007596/#noheadblack");
            webView.setVisibility(View.VISIBLE);
        }else {
            webView.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化Toast
     */
    private void initDelDoneToast() {
        // A custom toast needs setView instead of makeText; here the view is just the clear_done
        // image.
        delMagazineDoneToast = new Toast(getActivity());
        ImageView view = new ImageView(getActivity());
        view.setImageResource(R.drawable.clear_done);
        delMagazineDoneToast.setGravity(Gravity.CENTER, 0, 0);
        delMagazineDoneToast.setDuration(Toast.LENGTH_SHORT);
        delMagazineDoneToast.setView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state may change while the menu is away, for example during an SSO activity, so
        // the rows are rebuilt on every resume.
        initAccountUsername();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 初始化用户名
     */
    private void initAccountUsername() {
        // The same check runs for account types 1, 2 and 3, the type numbers also passed to
        // SSOLogin and loginOut. When logged in, the nickname comes from MFSnsUtil.getOpenUser
        // with that type.
        if (ShareUtils.isLoginSina(getActivity())) {
            sinaLogoutMarkLayout.setVisibility(View.GONE);
            sinaUsernameTv.setText(MFSnsUtil.getOpenUser(getActivity(), 1).getNickname());
            sinaUsernameTv.setVisibility(View.VISIBLE);
        } else {
            sinaLogoutMarkLayout.setVisibility(View.VISIBLE);
            sinaUsernameTv.setVisibility(View.GONE);
        }

        if (ShareUtils.isLoginTencent(getActivity())) {
            tencentLogoutMarkLayout.setVisibility(View.GONE);
            tencentUsernameTv.setText(MFSnsUtil.getOpenUser(getActivity(), 2)
                    .getNickname());
            tencentUsernameTv.setVisibility(View.VISIBLE);
        } else {
            tencentLogoutMarkLayout.setVisibility(View.VISIBLE);
            tencentUsernameTv.setVisibility(View.GONE);
        }

        if (ShareUtils.isLoginQzone(getActivity())) {
            qzoneLogoutMarkLayout.setVisibility(View.GONE);
            qzoneUsernameTv.setText(MFSnsUtil.getOpenUser(getActivity(), 3)
                    .getNickname());
            qzoneUsernameTv.setVisibility(View.VISIBLE);
        } else {
            qzoneLogoutMarkLayout.setVisibility(View.VISIBLE);
            qzoneUsernameTv.setVisibility(View.GONE);
        }
    }

    /**
     * 监听器
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Maps each row id to its handler; ids not listed are ignored. The listener is a field
            // initializer, so it exists before onCreateView registers it.
            switch (v.getId()) {
                case R.id.shareAccountLayout:
                    clickShareAccountLayout();
                    break;
                case R.id.cleanMagazineLayout:
                    cleanMagazine();
                    break;
                case R.id.aboutLayout:
                    clickAboutLayout();
                    break;
                case R.id.feedbackLayout:
                    clickFbLayout();
                    break;
                case R.id.sinaAccountLayout:
                    clickSinaAccountLayout();
                    break;
                case R.id.tencentAccountLayout:
                    clickTencenttAccountLayout();
                    break;
                case R.id.qzoneAccountLayout:
                    clickQzoneAccountLayout();
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Called with a message when a clean finishes; the message content is ignored. A Handler built
     * without a looper uses the looper of the thread that creates the fragment.
     */
    private Handler delDoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            delMagazineImg.setVisibility(View.GONE);
            delDoneMagazineImg.setVisibility(View.VISIBLE);
            // The done image is hidden again 1000 ms after it appears.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    delDoneMagazineImg.setVisibility(View.GONE);
                }
            }, 1000);
            // Prefers the stored reference and falls back to the tag lookup. The result is cast to
            // MainFragment so the shelf can redraw after files are deleted.
            Fragment main = mainFragment != null ? mainFragment
                    : getActivity().getSupportFragmentManager().findFragmentByTag("mainFragTag");
            ((MainFragment) main).refresh();
        }
    };

    /**
     * 点击第三方账号布局事件
     */
    private void clickShareAccountLayout() {
        // Toggles flag and then sets the icon and list visibility to match the new value.
        if (flag) {
            flag = false;
            shareAccountIcon.setImageResource(R.drawable.setting_item_state_unselected_icon);
            sinaAndQQLayout.setVisibility(View.GONE);
        } else {
            flag = true;
            shareAccountIcon
                    .setImageResource(R.drawable.setting_item_state_selected_icon);
            sinaAndQQLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击新浪微博账号布局事件
     */
    private void clickSinaAccountLayout() {
        // When logged out, SSO login starts for type 1 and the listener redraws the rows on
        // success; the result comes back through onActivityResult. When logged in, a logout
        // confirmation is shown instead.
        if (!ShareUtils.isLoginSina(getActivity())) {
            MFSnsAuthListener listener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser user) {
                    initAccountUsername();
                }
            };
            MagazineApplication.sSsoLogin.SSOLogin(getActivity(), 1, listener);
        } else {
            logoutAccount(1);
        }
    }

    /**
     * 点击QQ微博账号布局事件
     */
    private void clickTencenttAccountLayout() {
        // Same flow as clickSinaAccountLayout for account type 2.
        if (!ShareUtils.isLoginTencent(getActivity())) {
            MFSnsAuthListener listener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser user) {
                    initAccountUsername();
                }
            };
            MagazineApplication.sSsoLogin.SSOLogin(getActivity(), 2, listener);
        } else {
            logoutAccount(2);
        }
    }

    /**
     * 点击QQ空间账号布局事件
     */
    private void clickQzoneAccountLayout() {
        // Same flow as clickSinaAccountLayout for account type 3.
        if (!ShareUtils.isLoginQzone(getActivity())) {
            MFSnsAuthListener listener = new MFSnsAuthListener() {
                @Override
                public void onSucceeded(Context context, MFSnsUser user) {
                    initAccountUsername();
                }
            };
            MagazineApplication.sSsoLogin.SSOLogin(getActivity(), 3, listener);
        } else {
            logoutAccount(3);
        }
    }

    /**
     * 注销第三方账号
     *
     * @param type 账号类型
     */
    private void logoutAccount(final int type) {
        // Logs out only after a yes/no confirmation; "否" does nothing and the dialog just closes.
        AlertDialog.Builder logoutDialog = new AlertDialog.Builder(getActivity());
        logoutDialog.setTitle("注销?");
        logoutDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only types 1 to 3 call loginOut; any other value skips it but still redraws the
                // rows.
                switch (type) {
                    case 1:
                        MFSnsUtil.loginOut(getActivity(), 1);
                        break;
                    case 2:
                        MFSnsUtil.loginOut(getActivity(), 2);
                        break;
                    case 3:
                        MFSnsUtil.loginOut(getActivity(), 3);
                        break;
                }
                // Redraws right after logout so the row switches back to its logout mark.
                initAccountUsername();
            }
        });
        logoutDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        logoutDialog.create().show();
    }

    /**
     * 点击清理杂志布局事件
     */
    private void cleanMagazine() {
        // Offers keep three, keep one, delete all, or cancel; each of the first three options
        // opens its own confirmation dialog.
        AlertDialog.Builder cleanDialog = new AlertDialog.Builder(getActivity());
        cleanDialog.setTitle("清理杂志");
        String[] items = new String[]{"保留最近下载的三期", "保留最近下载的一期", "全部清除", "取消"};
        cleanDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        AlertDialog.Builder del3maglinesDialog = new AlertDialog.Builder(getActivity());
                        del3maglinesDialog.setTitle("温馨提示");
                        del3maglinesDialog.setMessage("确定只保留最近下载的三期杂志吗?");
                        // The confirm action sits in the negative-button slot and cancel in the
                        // positive slot; moving them changes which side of the dialog each appears
                        // on.
                        del3maglinesDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Shows the running animation before the deletion starts;
                                // delDoneHandler hides it when BookShelf reports completion.
                                delMagazineImg.setVisibility(View.VISIBLE);
                                BookShelf.getInstance(getActivity()).delMagazineExceptLatelyThree(delDoneHandler);
                            }
                        });
                        del3maglinesDialog.setPositiveButton("取消", null);
                        del3maglinesDialog.create().show();
                        break;
                    case 1:
                        AlertDialog.Builder del1MaglineDialog = new AlertDialog.Builder(getActivity());
                        del1MaglineDialog.setTitle("温馨提示");
                        del1MaglineDialog.setMessage("确定只保留最近下载的一期杂志吗?");
                        del1MaglineDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delMagazineImg.setVisibility(View.VISIBLE);
                                // Keeps only the latest download and reports back through
                                // delDoneHandler.
                                BookShelf.getInstance(getActivity()).delMagazineExceptLatelyOne(delDoneHandler);
                            }
                        });
                        del1MaglineDialog.setPositiveButton("取消", null);
                        del1MaglineDialog.create().show();
                        break;
                    case 2:
                        AlertDialog.Builder delAllMaglinesDialog = new AlertDialog.Builder(getActivity());
                        delAllMaglinesDialog.setTitle("温馨提示");
                        delAllMaglinesDialog.setMessage("确定清除全部杂志吗?");
                        delAllMaglinesDialog.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                delMagazineImg.setVisibility(View.VISIBLE);
                                // Deletes every magazine, with the same completion path through
                                // delDoneHandler.
                                BookShelf.getInstance(getActivity()).delAllMagazine(delDoneHandler);
                            }
                        });
                        delAllMaglinesDialog.setPositiveButton("取消", null);
                        delAllMaglinesDialog.create().show();
                        break;
                    case 3:
                        dialog.dismiss();
                        break;
                }
            }
        });
        cleanDialog.create().show();
    }


    /**
     * 点击关于布局事件
     */
    private void clickAboutLayout() {
        // The hosting activity must have registered fragments under "aboutFragTag", "feedbackTag"
        // and "mainFragTag". This hides the other two, shows about, commits, then slides the menu
        // closed.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment aboutFrag = fm.findFragmentByTag("aboutFragTag");
        Fragment feedbackFrag = fm.findFragmentByTag("feedbackTag");
        Fragment mainFrag = fm.findFragmentByTag("mainFragTag");

        ft.hide(feedbackFrag);
        ft.hide(mainFrag);

        ft.show(aboutFrag);
        ft.commit();

        BaseActivity.slidingMenu.showContent();
    }

    /**
     * 点击意见反馈布局
     */
    private void clickFbLayout() {
        // Same switch as clickAboutLayout, but shows the feedback fragment and calls its initDate
        // before the transaction is committed.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        Fragment aboutFrag = fm.findFragmentByTag("aboutFragTag");
        Fragment feedbackFrag = fm.findFragmentByTag("feedbackTag");
        Fragment mainFrag = fm.findFragmentByTag("mainFragTag");

        ft.hide(aboutFrag);
        ft.hide(mainFrag);

        ft.show(feedbackFrag);
        ((FeedbackFragment) feedbackFrag).initDate();

        ft.commit();

        BaseActivity.slidingMenu.showContent();

        // The badge is cleared because the user is now looking at the feedback.
        feedbackHasNewsIv.setVisibility(View.INVISIBLE);
    }


    /**
     * Public entry point for checking for new feedback replies. Both listener callbacks post to h,
     * so the badge change runs on h's looper thread whatever thread the listener runs on.
     */
    public void initFeedbackNewsState() {
        //检测是否有新的反馈
        MFFeedbackService.update(getActivity(), new MFFeedbackReplyListener() {

            @Override
            public void onDetectedNothing() {
                h.sendEmptyMessage(0);
            }

            @Override
            public void onDetectedNewReplies(List<MFFeedback> replies) {
                h.sendEmptyMessage(1);
            }
        });
    }

    private Handler h = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // what 0 means no new replies and hides the badge; any other value shows it.
            int what = msg.what;
            if (what == 0) {
                feedbackHasNewsIv.setVisibility(View.INVISIBLE);
            } else {
                feedbackHasNewsIv.setVisibility(View.VISIBLE);
            }
        };
    };

    private void show(String msg) {
        // Short plain-text toast using the attached activity as context.
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

}
