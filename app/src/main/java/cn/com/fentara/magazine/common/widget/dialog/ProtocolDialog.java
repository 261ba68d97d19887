/*
 * Shows an agreement dialog at 90% of screen width whose body embeds two tappable titles that open
 * the user agreement and privacy policy pages in the system browser. onCreate sets up the window,
 * then builds the text and wires three buttons. Agreeing stores privacy_status = true in the
 * PCHouse_sp preferences and runs the listener given to setAgreeListener. Disagreeing finishes the
 * hosting activity, and the third button opens another web page before finishing it.
 */
package cn.com.fentara.magazine.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.utils.JumpUtils;
import cn.com.fentara.magazine.common.utils.PreferenceUtils;
import cn.com.fentara.magazine.common.widget.BlueClickableSpan;
import cn.com.fentara.magezine.util.DisplayUtil;

public class ProtocolDialog extends Dialog {
    private Activity activity;
    private View.OnClickListener agreeListener;
    public ProtocolDialog(Context context) {
        super(context);
        // The cast requires the dialog to be constructed with an Activity; that activity is later
        // used for the browser jumps and finish calls.
        activity = (Activity) context;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // With back-key and outside-touch cancelling both disabled, the user can only leave
        // through one of the three buttons.
        setCancelable(false);
        setContentView(R.layout.protocol_dialog_layout);
        // For example, a 1080 px wide screen gives a 972 px wide dialog.
        getWindow().getAttributes().width = (int) (DisplayUtil.getScreenWidth(activity) * 0.9);
        getWindow().setBackgroundDrawableResource(R.drawable.shape_white_corner_bg);
        setCanceledOnTouchOutside(false);

        initContent();
        initListener();
    }

    private void initContent() {
        TextView tvContent = findViewById(R.id.tv_content);
        SpannableString userPro=new SpannableString("《MyHome用户使用协议》");
        // The span covers the whole string, from 0 to its length, so the full bracketed title is
        // the tappable link.
        userPro.setSpan(new BlueClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                JumpUtils.Companion.toSystemBrowser(activity, "https://mrobot.myhome.example/v3/cms/protocol?showShare=0");
            }
        }, 0, userPro.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        SpannableString userPri=new SpannableString("《隐私政策》");
        userPri.setSpan(new BlueClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                JumpUtils.Companion.toSystemBrowser(activity, "https://mrobot.myhome.example/s/magazine/nocache/myhome/my/privacyPolicy.xsp?showShare=0");
            }
        }, 0, userPri.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //取消点击后的背景色
        tvContent.setHighlightColor(Color.parseColor("#00000000"));
        //设置文本
        tvContent.setText("");
        // The text is built with append so the spannable titles keep their click spans inside the
        // plain text.
        tvContent.append("亲爱的用户：\n为保障您的权益，请在使用前阅读并理解");
        tvContent.append(userPro);
        tvContent.append("和");
        tvContent.append(userPri);
        tvContent.append(" 的协议内容，以了解您的权利和义务。点击同意即表示您已充分阅读并接受以上协议内容。" +
                "阅读中，若对相关协议有任何疑问，可电话咨询020-00000000-0000。" +
                "我们将严格按照协议规定内容，使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");
        // Without LinkMovementMethod the TextView would not route taps to the ClickableSpans.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The agree button calls this listener without a null check, so it must be set before the
     * dialog is shown.
     */
    public void setAgreeListener(View.OnClickListener listener){
        agreeListener=listener;
    }

    private void initListener() {
        findViewById(R.id.tv_agree).setOnClickListener(view -> {
            // The consent flag is saved before the listener runs, so code in the listener can
            // already read it as true.
            PreferenceUtils.setPreferences("PCHouse_sp", "privacy_status", true);
            agreeListener.onClick(view);
            dismiss();
        });
        findViewById(R.id.tv_disagree).setOnClickListener(view -> {
            dismiss();
            activity.finish();
        });
        findViewById(R.id.tv_user_common).setOnClickListener(v -> {
            dismiss();
            JumpUtils.Companion.toSystemBrowser(activity, "https://newdesigner.myhome.example/v-api/#/selectCase");
            activity.finish();
        });
    }
}
