/*
 * Runs the settings screen. It binds and unbinds two social accounts through MFSnsUtil and the
 * application's shared SSO login, clears downloaded magazines or caches, opens the feedback and
 * about pages, and logs the user out. onCreate keeps the order initView, addListener, setData,
 * because the listeners and setData use views that initView looks up. Slow deletions report back
 * through delDoneHandler. Its message 0 finishes the progress dialog that clearMagazine leaves in
 * mSweetAlert, and its message 1 shows a toast after clearCache. Logout and magazine changes reach
 * other components through broadcasts.
 */
package cn.com.fentara.magazine.module.personal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.fentara.magazine.MagazineApplication;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.misc.MagazineHelper;
import cn.com.fentara.magazine.module.home.AboutActivity;
import cn.com.fentara.magazine.module.home.FeedbackActivity;
import cn.com.fentara.magazine.ui.dialog.ChoiceDialog;
import cn.com.fentara.magazine.ui.dialog.ChoiceListenner;
import cn.com.fentara.magazine.ui.dialog.SweetAlertDialog;
import cn.com.fentara.magazine.utils.AccountUtils;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;
import cn.com.fentara.magazine.utils.MoFangUtil;
import cn.com.fentara.magazine.utils.PreferencesUtils;

import com.imofan.android.basic.Mofang;
import com.imofan.android.basic.feedback.MFFeedback;
import com.imofan.android.basic.feedback.MFFeedbackReplyListener;
import com.imofan.android.basic.feedback.MFFeedbackService;
import com.imofan.android.develop.sns.MFSnsAuthListener;
import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

import java.util.List;

/**
 * 设置
 */
public class SettingsActivity extends Activity implements View.OnClickListener {
    /**
     * Visible only while an account is logged in: initView hides it when logged out, and the
     * logout confirm hides it again.
     */
    private Button btnLogout;
    private TextView tvBindQQ;
    private TextView tvBindSina;
    /**
     * The progress dialog of the current magazine deletion. clearMagazine sets it before calling
     * MagazineHelper, and message 0 of delDoneHandler updates and closes it, so that message
     * expects a deletion to have been started.
     */
    private SweetAlertDialog mSweetAlert;
    /**
     * Red dot that onResume shows when the feedback service reports new replies.
     */
    private ImageView ivFeedbackPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // initView must run first, because addListener registers on tvBindQQ and tvBindSina and
        // setData writes to them.
        initView();
        addListener();
        setData();
    }


    //清理完成Handler
    private Handler delDoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built with the no-argument constructor while the activity is
            // constructed, so it is bound to the main looper. Messages sent from background
            // threads are therefore handled on the main thread, where the dialog and toast can be
            // touched.
            switch (msg.what) {

                case 0:
                    // Message 0 switches the existing progress dialog to its done state (type 2)
                    // with green text instead of opening a new dialog.
                    mSweetAlert.changeAlertType(2);
                    mSweetAlert.setTitleText(null);
                    mSweetAlert.setContentText("清理完成!");
                    mSweetAlert.setContentTextColor(Color.parseColor("#4EAD50"));
                    // postDelayed is the Handler's own method here, so the dialog is cancelled on
                    // the main thread one second (1000 ms) after the done text appears.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mSweetAlert.cancel();
                        }
                    }, 1000);
                    // Asks any receiver registered for this action to refresh its magazines, since
                    // downloads were just removed.
                    Intent intent = new Intent("cn.com.fentara.magazine.magazinereceiver");
                    intent.putExtra("action", "refreshMagazine");
                    sendBroadcast(intent);
                    break;
                case 1:
                    // Message 1 comes from clearCache's worker thread, and that path has no
                    // progress dialog, so only a short toast is shown.
                    ToastUtils.show(SettingsActivity.this, "清理完成!", 0);
                    break;
            }
        }
    };

    private void initView() {
        btnLogout = (Button) findViewById(R.id.btn_logout);
        btnLogout.setVisibility(AccountUtils.isLogin(this) ? View.VISIBLE : View.GONE);
        tvBindQQ = (TextView) findViewById(R.id.tv_bind_qq);
        tvBindSina = (TextView) findViewById(R.id.tv_bind_sina);
        ivFeedbackPoint = (ImageView) findViewById(R.id.iv_feedback_red_point);
    }


    private void addListener() {
        findViewById(R.id.app_back).setOnClickListener(this);
        findViewById(R.id.tv_clear_magazine).setOnClickListener(this);
        findViewById(R.id.tv_clear_cache).setOnClickListener(this);
        findViewById(R.id.rl_feedback).setOnClickListener(this);
        findViewById(R.id.tv_about_us).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
        tvBindQQ.setOnClickListener(this);
        tvBindSina.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.app_back:
                this.finish();
                break;
            case R.id.tv_bind_qq: {
                // Each bind row toggles its state. If the platform is already authorized, it is
                // unbound and the label is redrawn at once. Otherwise SSO login starts and the
                // label is redrawn in onSucceeded. The QQ row uses platform id 3, the same id
                // setData reads for it.
                if (MFSnsUtil.isAuthorized(SettingsActivity.this, 3)) {
                    MFSnsUtil.loginOut(this, 3);//移除授权
                    Mofang.onExtEvent(this, 7206, "event", null,
                            0, null, null, null);
                    setData();
                } else {
                    MagazineApplication.sSsoLogin.SSOLogin(SettingsActivity.this, 3,
                            new MFSnsAuthListener() {

                                @Override
                                public void onSucceeded(Context context, MFSnsUser user) {
                                    Mofang.onExtEvent(SettingsActivity.this,
                                            7205, "event", null, 0,
                                            null, null, null);
                                    // On success, platform 3 is stored as CurrentPlatform in the
                                    // preferences before the labels are redrawn.
                                    PreferencesUtils.setPreferences(SettingsActivity.this,
                                            PreferencesUtils.PREFERENCE_NAME, "CurrentPlatform", 3);
                                    setData();
                                }
                            });
                }
            }
            break;
            case R.id.tv_bind_sina: {
                // Same toggle for the Sina row with platform id 1, which is also stored as
                // CurrentPlatform after a successful login.
                if (MFSnsUtil.isAuthorized(SettingsActivity.this, 1)) {
                    MFSnsUtil.loginOut(this, 1);//移除授权
                    Mofang.onExtEvent(this, 7208, "event", null,
                            0, null, null, null);
                    setData();
                } else {
                    MagazineApplication.sSsoLogin.SSOLogin(SettingsActivity.this,
                            1, new MFSnsAuthListener() {
                        @Override
                        public void onSucceeded(Context context, MFSnsUser user) {
                            Log.e("lcn", "sSsoLogin onSucceeded");
                            Mofang.onExtEvent(SettingsActivity.this,
                                    7207, "event", null, 0, null,
                                    null, null);
                            PreferencesUtils.setPreferences(SettingsActivity.this,
                                    PreferencesUtils.PREFERENCE_NAME, "CurrentPlatform",
                                    1);
                            setData();
                        }
                    });
                }
            }
            break;
            case R.id.tv_clear_magazine:
                //清除杂志
                Mofang.onExtEvent(this, 7209, "event", null, 0, null, null, null);
                // Nothing is deleted here; clearMagazine only opens the choice dialog, and
                // deletion waits for an option to be picked and confirmed.
                clearMagazine();
                break;
            case R.id.tv_clear_cache:
                //清除缓存

                Mofang.onExtEvent(this, 7211, "event", null, 0, null, null, null);
                clearCache();
                break;
            case R.id.rl_feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.tv_about_us:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.btn_logout:
                //注销
                new SweetAlertDialog(SettingsActivity.this, 0)
                        .setTitleText("是否注销").setTitleTextColor((getResources().getColor(R.color.black)))
                        .setCancelText("取消").setCancelClickListener(null).showCancelButton(true).setConfirmText("注销")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Confirming logs out through AccountUtils, hides the button and
                                // broadcasts ACTION_LOGIN with event EVENT_LOGOUT so other
                                // components can react. The cancel listener is null, so cancelling
                                // only closes the dialog.
                                AccountUtils.loginOut(SettingsActivity.this);
                                btnLogout.setVisibility(View.GONE);

                                Intent intent = new Intent();
                                intent.setAction("cn.com.fentara.magazine.ACTION_LOGIN");
                                intent.putExtra("event", "EVENT_LOGOUT");
                                sendBroadcast(intent);
                                sweetAlertDialog.cancel();
                            }
                        }).show();
                break;
        }
    }

    //清除缓存
    private void clearCache() {
        // The WebView cache is cleared on the calling main thread, where a WebView has to be
        // created and used. The image and HTTP caches are cleared on a worker thread, which then
        // sends message 1 so the toast appears on the main thread.
        new WebView(this).clearCache(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                ImageLoaderUtil.clearCache(SettingsActivity.this);
                HttpManager.deleteCache();
                delDoneHandler.sendEmptyMessage(1);
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page report and a fresh feedback check run on every resume, so the red dot is
        // recomputed each time the screen comes back into view.
        MoFangUtil.onResume(this, "设置页");
        MFFeedbackService.getNewMsgNum(this, new MFFeedbackReplyListener() {
            @Override
            public void onDetectedNewReplies(final List<MFFeedback> list) {

                // Routed through runOnUiThread so the view change happens on the main thread
                // whichever thread delivers the callback. An empty list hides the dot.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivFeedbackPoint.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }

            @Override
            public void onDetectedNothing() {

            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        MFSnsUser sinaUser = null;
        MFSnsUser qqUser = null;
        // Both lookups share one try. If the Sina lookup throws NullPointerException, the QQ
        // lookup is skipped and both rows show as unbound.
        try {
            sinaUser = MFSnsUtil.getOpenUser(this, 1);
            qqUser = MFSnsUtil.getOpenUser(this, 3);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // A bound account shows its nickname with an unbind label in gray, and an unbound one
        // shows a bind label in orange. setData runs again after each bind or unbind so the labels
        // follow the current authorization.
        if (null != sinaUser) {
            tvBindSina.setTextColor(getResources().getColor(R.color.gray));
            tvBindSina.setText("(" + sinaUser.getNickname() + ") 解绑");
        } else {
            tvBindSina.setText("绑定");
            tvBindSina.setTextColor(getResources().getColor(R.color.orange_exdark));
        }
        if (null != qqUser) {
            tvBindQQ.setTextColor(getResources().getColor(R.color.gray));
            tvBindQQ.setText("(" + qqUser.getNickname() + ") 解绑");
        } else {
            tvBindQQ.setText("绑定");
            tvBindQQ.setTextColor(getResources().getColor(R.color.orange_exdark));
        }

    }

    private void clearMagazine() {
        // Each item's index is the itemId in the switch below: 0 keeps the latest downloaded
        // issue, 1 keeps the latest three, and 2 removes all.
        String[] items = {"保留最近下载一期", "保留最近下载三期", "清理全部"};

        ChoiceDialog d = new ChoiceDialog(SettingsActivity.this, items,
                new ChoiceListenner() {

                    @Override
                    public void OnClick(View v, int itemId, DialogInterface d) {
                        // The choice dialog closes first, then a confirmation dialog (type 3) for
                        // the chosen option is shown; only its confirm button starts a deletion.
                        d.cancel();
                        switch (itemId) {
                            case 0:
                                new SweetAlertDialog(SettingsActivity.this, 3)
                                        .setTitleText("温馨提示").setTitleTextColor(getResources().getColor(R.color.warning_stroke_color))
                                        .setContentText("确定只保留最近下载的一期杂志吗?").setCancelText("取消").setCancelClickListener(null)
                                        .showCancelButton(true).setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // On confirm, the confirmation closes and a new progress
                                        // dialog (type 5) is stored in mSweetAlert, so
                                        // delDoneHandler's message 0 can later turn it into the
                                        // done state.
                                        sweetAlertDialog.cancel();

                                        mSweetAlert = new SweetAlertDialog(
                                                SettingsActivity.this,
                                                5);

                                        ImageView imageView = new ImageView(
                                                SettingsActivity.this);
                                        imageView.setBackgroundResource(R.drawable.magazine_delete);
                                        // This cast requires the magazine_delete background to be
                                        // an AnimationDrawable. The animation is started before it
                                        // becomes the dialog's image.
                                        AnimationDrawable anima = (AnimationDrawable) imageView.getBackground();
                                        AnimationDrawable anima1 = anima;
                                        anima1.start();
                                        mSweetAlert.setCustomImage(anima1);
                                        mSweetAlert
                                                .setTitleText("删除中,请稍候...");
                                        mSweetAlert.setContentText("");
                                        mSweetAlert.show();
                                        Mofang.onExtEvent(SettingsActivity.this,
                                                7210, "event", null, 0, null, null,
                                                null);
                                        // delDoneHandler is handed to MagazineHelper to report
                                        // completion. No other code in this activity closes the
                                        // progress dialog, so it stays until the handler's message
                                        // 0 cancels it.
                                        MagazineHelper.delMagazineExceptLatelyOne(SettingsActivity.this, delDoneHandler);
                                    }

                                }).show();
                                break;
                            case 1:
                                new SweetAlertDialog(SettingsActivity.this, 3)
                                        .setTitleText("温馨提示").setTitleTextColor(getResources().getColor(R.color.warning_stroke_color))
                                        .setContentText("确定只保留最近下载的三期杂志吗?").setCancelText("取消").setCancelClickListener(null)
                                        .showCancelButton(true).setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();
                                        mSweetAlert = new SweetAlertDialog(
                                                SettingsActivity.this,
                                                5);

                                        ImageView imageView = new ImageView(
                                                SettingsActivity.this);
                                        imageView.setBackgroundResource(R.drawable.magazine_delete);
                                        AnimationDrawable anima = (AnimationDrawable) imageView.getBackground();
                                        AnimationDrawable anima1 = anima;
                                        anima1.start();
                                        mSweetAlert.setCustomImage(anima1);
                                        mSweetAlert.setTitleText("删除中,请稍候...");
                                        mSweetAlert.show();
                                        Mofang.onExtEvent(SettingsActivity.this,
                                                7210, "event",
                                                null, 0, null, null, null);
                                        // Same flow as option 0, but the latest three downloaded
                                        // issues are kept.
                                        MagazineHelper.delMagazineExceptLatelyThree(SettingsActivity.this, delDoneHandler);
                                    }

                                }).show();
                                break;
                            case 2:
                                new SweetAlertDialog(SettingsActivity.this, 3)
                                        .setTitleText("温馨提示").setTitleTextColor(getResources().getColor(R.color.warning_stroke_color))
                                        .setContentText("确定删除全部杂志吗?").setCancelText("取消").setCancelClickListener(null)
                                        .showCancelButton(true).setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.cancel();
                                        mSweetAlert = new SweetAlertDialog(
                                                SettingsActivity.this,
                                                5);
                                        ImageView imageView = new ImageView(
                                                SettingsActivity.this);

                                        imageView.setBackgroundResource(R.drawable.magazine_delete);
                                        AnimationDrawable anima = (AnimationDrawable) imageView.getBackground();

                                        AnimationDrawable anima1 = anima;
                                        anima1.start();
                                        mSweetAlert.setCustomImage(anima1);
                                        mSweetAlert.setTitleText("删除中,请稍候...");
                                        mSweetAlert.setContentText("");
                                        mSweetAlert.show();
                                        Mofang.onExtEvent(SettingsActivity.this,
                                                7210, "event", null, 0, null, null,
                                                null);
                                        // Same flow as option 0, but every downloaded magazine is
                                        // removed.
                                        MagazineHelper.delAllMagazine(SettingsActivity.this, delDoneHandler);
                                    }

                                }).show();

                                break;
                        }
                    }
                }

        );

        d.setRippleSpeed(30);
        d.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SSO login started from the bind rows returns its result here. It is forwarded to the
        // shared sSsoLogin, which is checked for null first.
        if (MagazineApplication.sSsoLogin != null) {
            MagazineApplication.sSsoLogin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
