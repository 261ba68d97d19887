/*
 * Shows two social sign-in entries, Sina Weibo and QQ, plus a cancel button, with click listeners
 * for the entries supplied by the caller. onCreate binds the views, then setData wires the
 * listeners and fills each entry. If the SNS library returns a stored user for that platform, the
 * entry shows its nickname and an icon loaded through ImageLoaderUtil; otherwise it shows a
 * default drawable and sign-in label. setData needs the views bound in onCreate, so it works only
 * after the dialog has first been shown.
 */
package cn.com.fentara.magazine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.ui.material.ButtonFlat;
import cn.com.fentara.magazine.ui.material.RippleView;
import cn.com.fentara.magazine.utils.ImageLoaderUtil;

import com.imofan.android.develop.sns.MFSnsUser;
import com.imofan.android.develop.sns.MFSnsUtil;

/**
 * 第三方登录对话框
 */
public class SocialLoginDialog extends Dialog {
    private Context mContext;
    private RippleView mSinaLoginRv;// 新浪微博点击区域
    private RippleView mQqLoginRv;// 腾讯QQ点击区域
    private ButtonFlat mButtonCancel;// 取消按钮

    private TextView sinaTv;
    private TextView qqTv;
    private ImageView sinaIv;
    private ImageView qqIv;

    private MFSnsUser sinaUser;
    private MFSnsUser qqUser;
    private View.OnClickListener mSinaClickListener;
    private View.OnClickListener mQqClickListener;

    /**
     * Listeners are only stored here and are attached to the ripple areas in setData, once the
     * views exist.
     */
    public SocialLoginDialog(Context context, View.OnClickListener sinaClickListener, View.OnClickListener qqClickListener) {
        super(context, R.style.DialogStyle);
        this.mQqClickListener = qqClickListener;
        this.mSinaClickListener = sinaClickListener;
        this.mContext = context;
    }

    /* 绑定资源文件用ID */
    private void assignViews() {
        mSinaLoginRv = (RippleView) findViewById(R.id.sina_login_rv);
        mQqLoginRv = (RippleView) findViewById(R.id.qq_login_rv);
        mButtonCancel = (ButtonFlat) findViewById(R.id.button_cancel);
        sinaTv = (TextView) findViewById(R.id.sina_login_tv);
        qqTv = (TextView) findViewById(R.id.qq_login_tv);
        sinaIv = (ImageView) findViewById(R.id.sina_login_iv);
        qqIv = (ImageView) findViewById(R.id.qq_login_iv);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_dialog);

        assignViews();
        setData();
    }

    public void setData() {
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        mSinaLoginRv.setOnClickListener(mSinaClickListener);

        mQqLoginRv.setOnClickListener(mQqClickListener);
        //Set the speed of the ripple effect
        //设置波纹效果的速度;
        mButtonCancel.setRippleSpeed(30);
        mSinaLoginRv.setZoomDuration(100);//时间
        mQqLoginRv.setZoomDuration(100);

        // SNS types: 1 = Sina Weibo, 3 = QQ
        try {
            sinaUser = MFSnsUtil.getOpenUser(mContext, 1);
            qqUser = MFSnsUtil.getOpenUser(mContext, 3);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        if (sinaUser != null) {
            sinaTv.setText(sinaUser.getNickname());
            // Shows the icon at index 1 of the user's icon array, with the user fetched again from
            // the SNS library.
            ImageLoaderUtil.display(MFSnsUtil.getOpenUser(mContext, 1)
                    .getIcons()[1], sinaIv);
        } else {
            sinaIv.setImageResource(R.drawable.dialog_sina);
            sinaTv.setText("新浪微博登录");
        }
        if (qqUser != null) {
            qqTv.setText(qqUser.getNickname());
            ImageLoaderUtil.display(MFSnsUtil.getOpenUser(mContext, 3)
                    .getIcons()[1], qqIv);
        } else {
            qqIv.setImageResource(R.drawable.dialog_qq);
            qqTv.setText("QQ登录");
        }
    }
}
