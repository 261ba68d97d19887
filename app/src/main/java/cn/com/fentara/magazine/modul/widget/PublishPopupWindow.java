/*
 * Shows a full-screen popup with entries for a new case, the draft box, a scan action, a protocol
 * link and a close button, and animates the two image buttons in and out with staggered offsets.
 * show() first asks the server whether the publishing agreement is already approved, which hides
 * or shows the agreement row. It then starts the enter animations and places the window below the
 * status bar. The new-case and draft entries require login and a ticked checkbox, and the first
 * accepted click posts approval, which is recorded in isPost. isDismissed is shared by show, the
 * enter-animation listener and dismissPop, so dismissal is blocked while the popup animates and is
 * never scheduled twice.
 */
package cn.com.fentara.magazine.modul.widget;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.api.DzService;
import cn.com.fentara.magazine.common.config.HttpConfig;
import cn.com.fentara.magazine.common.config.UrlConfig;
import cn.com.fentara.magazine.common.manager.OneKeyLoginManager;
import cn.com.fentara.magazine.common.manager.UserManager;
import cn.com.fentara.magazine.common.utils.JumpUtils;
import cn.com.fentara.magazine.common.utils.LogUtils;
import cn.com.fentara.magazine.common.utils.ToastUtil;
import cn.com.fentara.magazine.modul.personal.draft.MyDraftActivity;
import cn.com.fentara.magazine.network.RetrofitManager;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PublishPopupWindow extends PopupWindow implements View.OnClickListener {

    private static final String TAG = "PublishPopupWindow";

    private View mContentVeiw;
    private TextView mTvPublishHousingCase; //发布案例
    private ImageView mIvNewHousingCase; //新建案例的按钮
    private Animation mEnterAnimationNewHousingCase; //新建按钮的入场动画
    private Animation mEnterAnimationHousingCaseDraft; //草稿箱的入场动画
    private Animation mExitAnimationNewHousingCase; //新建按钮的出场动画
    private Animation mExitAnimationHousingCaseDraft; //草稿箱的出场动画
    private TextView mTvNewHousingCase; //新建案例文字
    private ImageView mIvHousingCaseDraft; //案例草稿箱
    private TextView mTvHousingCaseDraft; //案例草稿箱文字

    private FragmentActivity mContext;
    private Handler mHandler;
    /**
     * Despite the name, this is true while the popup is animating in or out. It is set in show and
     * in dismissPop, and cleared when the draft enter animation ends or when the delayed dismiss
     * runs.
     */
    private boolean isDismissed;
    private ImageView mIvClose;

    private PublishPopupInterface publishPopupInterface;
    /**
     * Only the success response of postAgreementStatus sets this. Because that call is
     * asynchronous, a second accepted click before the response arrives posts again.
     */
    private boolean isPost = false; //是否发起过设置我同意


    public void setPublishPopupInterface(PublishPopupInterface publishPopupInterface) {
        this.publishPopupInterface = publishPopupInterface;
    }

    private LinearLayout mLLAgreement;
    private CheckBox mCheckBox;
    private PCAlertDialog mAlertDialog;

    public void setFromDesignerApply(boolean fromDesignerApply) {
        isFromDesignerApply = fromDesignerApply;
    }

    private boolean isFromDesignerApply;//是否从设计师认证入口跳过来发布 true为是

    public PublishPopupWindow(FragmentActivity context){
        mContext = context;
        // Bound to the main looper so the delayed dismiss in dismissPop runs on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        mContentVeiw = LayoutInflater.from(mContext).inflate(R.layout.popup_window_publish, null, true);
        // The view is detached from any parent before it becomes the popup's content view, since a
        // view can have only one parent.
        ViewGroup parent = (ViewGroup) mContentVeiw.getParent();
        if (parent != null) {
            parent.removeView(mContentVeiw);
        }
        // initView must run before initListener, because the listeners are set on the views it
        // looks up.
        initEnterAnim();
        initExitAnim();
        initPopupWindow();
        initView();
        initListener();
    }

    private void initEnterAnim() {
        mEnterAnimationNewHousingCase = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_in);
        // Both enter animations load the same resource, so only the offsets differ: 150 ms here
        // and 200 ms for the draft button, which enters 50 ms later.
        mEnterAnimationNewHousingCase.setStartOffset(150);

        mEnterAnimationHousingCaseDraft = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_in);
        mEnterAnimationHousingCaseDraft.setStartOffset(200);
    }

    private void initExitAnim() {
        mExitAnimationNewHousingCase = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_out);
        // Exit offsets are 100 ms and 200 ms. dismissPop removes the window 400 ms after starting
        // these animations.
        mExitAnimationNewHousingCase.setStartOffset(100);

        mExitAnimationHousingCaseDraft = AnimationUtils.loadAnimation(mContext, R.anim.pw_publish_bottom_out);
        mExitAnimationHousingCaseDraft.setStartOffset(200);
    }

    private void initPopupWindow() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(mContentVeiw);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
        setTouchable(true);
        setAnimationStyle(R.style.PublishPopupWindow);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void initView() {
        mTvPublishHousingCase = mContentVeiw.findViewById(R.id.tv_publish_housing_case);
        mIvNewHousingCase = mContentVeiw.findViewById(R.id.iv_new_housing_case);
        mTvNewHousingCase = mContentVeiw.findViewById(R.id.tv_new_housing_case);
        mIvHousingCaseDraft = mContentVeiw.findViewById(R.id.iv_housing_case_draft);
        mTvHousingCaseDraft = mContentVeiw.findViewById(R.id.tv_housing_case_draft);
        mIvClose = mContentVeiw.findViewById(R.id.iv_close);
        mLLAgreement = mContentVeiw.findViewById(R.id.ll_agreement);
        mCheckBox = mContentVeiw.findViewById(R.id.cb_agree_protocol);
    }

    private void initListener() {
        mTvPublishHousingCase.setOnClickListener(this);
        mIvNewHousingCase.setOnClickListener(this);
        mTvNewHousingCase.setOnClickListener(this);
        mIvHousingCaseDraft.setOnClickListener(this);
        mTvHousingCaseDraft.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        mContentVeiw.findViewById(R.id.tv_protocol).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_close:
                dismissPop();
                break;
            case R.id.iv_new_housing_case:
            case R.id.tv_new_housing_case:
                // When not logged in, only the login flow starts, the popup stays open and the
                // agreement check is skipped.
                if (!UserManager.Companion.isLogin()) {  //没有登陆就去登陆
                    OneKeyLoginManager.Companion.login(view.getContext());
                } else {
                    // Returning without dismissing leaves the popup up, so the user can tick the
                    // box and tap again.
                    if (!mCheckBox.isChecked()) {
                        ToastUtil.showShort("请阅读并同意《内容发布协议》");
                        return;
                    }
                    // The approval post is fired asynchronously, and navigation continues without
                    // waiting for its result.
                    if (!isPost) {
                        postAgreementStatus();//通知同意协议
                    }
                    JumpUtils.Companion.toWebActivity(mContext, UrlConfig.Companion.getNewCaseUrl(), "新建案例", false, "", true);
                    // The draft branch below opens MyDraftActivity without calling dismissPop, so
                    // the popup is still showing when the user comes back.
                    dismissPop();
                }
                break;
            case R.id.iv_housing_case_draft:
            case R.id.tv_housing_case_draft:
                if (!UserManager.Companion.isLogin()) {  //没有登陆就去登陆
                    OneKeyLoginManager.Companion.login(view.getContext());
                } else {
                    if (!mCheckBox.isChecked()) {
                        ToastUtil.showShort("请阅读并同意《内容发布协议》");
                        return;
                    }
                    if (!isPost) {
                        postAgreementStatus();//通知同意协议
                    }
                    intent = new Intent(mContext, MyDraftActivity.class);
                    mContext.startActivity(intent);
                }

                break;
            case R.id.tv_protocol:
                // The protocol page opens whether or not the user is logged in.
                JumpUtils.Companion.toWebActivity(mContext, "https://www1.publisher.example/app/20190312/fabuxieyi01/index.html?showShare=0","Example内容发布协议");
                break;
            case R.id.tv_publish_housing_case:
                // Scanning is delegated to the listener, and the tap does nothing if no listener
                // has been set.
                if(publishPopupInterface!=null){
                    publishPopupInterface.doScan();
                }
                break;
            default:
                break;
        }

    }

    /**
     * The status request is sent before the window appears, and its response may change the
     * agreement row's visibility after the popup is already shown.
     */
    public void show(){
        isAgreementVisible();
        // Setting this flag makes dismissPop ignore close taps while the buttons are still
        // entering.
        isDismissed = true;
        enterAnim();
        // NO_GRAVITY with a y offset of the status bar height places the full-screen window below
        // the status bar.
        showAtLocation(mContext.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,  getStatusHeight());
        // The listener goes on the draft animation because it uses the same resource as the other
        // one but starts 50 ms later, so it ends last and clears the flag only after both buttons
        // have arrived.
        mEnterAnimationHousingCaseDraft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissed = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void enterAnim(){
        mIvNewHousingCase.startAnimation(mEnterAnimationNewHousingCase);
        mIvHousingCaseDraft.startAnimation(mEnterAnimationHousingCaseDraft);
    }

    public void dismissPop(){
        // This guard returns during entry or an exit already in progress, so repeated taps
        // schedule only one delayed dismiss.
        if(isDismissed){
            return;
        }
        isDismissed = true;
        exitAnim();
        // The 400 ms delay lets the exit animations play before the window is removed, and the
        // flag is cleared just before the actual dismiss.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                isDismissed = false;
                dismiss();
            }
        }, 400);

    }

    private void exitAnim() {
        mIvNewHousingCase.startAnimation(mExitAnimationNewHousingCase);
        mIvHousingCaseDraft.startAnimation(mExitAnimationHousingCaseDraft);
    }

    /**
     * Looks up the platform dimension named status_bar_height and returns its pixel size. If the
     * resource is not found it returns 0, so the popup is placed at the very top.
     */
    public int getStatusHeight() {
        int statusHeight = 0;
        Resources res = mContext.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = res.getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    /**
     * Sends isapprove "1", then turns the response body back into JSON text with Gson and reads
     * "status". A status of 1 hides the row and sets isPost, and any other status shows the row
     * and clears isPost. A null body becomes the text null, which JSONObject rejects, so the
     * exception is caught and nothing changes.
     */
    private void postAgreementStatus(){
        HashMap<String,Object> map = new HashMap<>();
        map.put("isapprove","1");
        RetrofitManager.Companion.getApiService(HttpConfig.URL_DZ, DzService.class).selectProtocol(map).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String result = new Gson().toJson(response.body());
                LogUtils.Companion.d("提交协议状态的接口="+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if(status==1){
                        //成功
                        mLLAgreement.setVisibility(View.GONE);
                        isPost = true;
                    }else{
                        //失败
                        mLLAgreement.setVisibility(View.VISIBLE);
                        isPost = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                // Failure is only logged, so isPost stays false and the next accepted click
                // retries the post.
                LogUtils.Companion.d("提交协议状态的接口失败="+ t.getMessage());
            }
        });
    }

    /**
     * Queries with an empty parameter map. It does nothing for an unsuccessful response or empty
     * text. When status is 1, an isapprove of 1 hides the agreement row, 0 shows it, and any other
     * value leaves the row as it is. This method never changes isPost.
     */
    private void isAgreementVisible(){
        HashMap<String,Object> map = new HashMap<>();

        RetrofitManager.Companion.getApiService(HttpConfig.URL_DZ, DzService.class).getProtocolStatus(map).enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                String result = new Gson().toJson(response.body());
                LogUtils.Companion.d("获取协议状态的="+result);
                if(!response.isSuccessful()||TextUtils.isEmpty(result)){
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.optInt("status");
                    if (status==1){
                        //成功
                        int isapprove = jsonObject.optInt("isapprove");
                        if (isapprove==1){
                            //已经同意并且成功了
                            mLLAgreement.setVisibility(View.GONE);
                        }else if (isapprove==0){
                            //没同意过 或者拒绝 继续投
                            mLLAgreement.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                LogUtils.Companion.d("获取协议状态的失败="+ t.getMessage());
            }
        });
    }

    /**
     * Callback used only by the publish-case text, through doScan.
     */
    public interface PublishPopupInterface{
        void doScan();
    }
}
