/*
 * Builds a list of choices at runtime: each string becomes a ripple button, and a tap reports its
 * index and this dialog to the ChoiceListenner, which decides whether to dismiss. Android calls
 * onCreate on the first show, so the views and ripple speed are fixed then. showFromBottom sets
 * the speed before showing, then pins the window to the bottom edge at full width with the
 * PersonDialogAnimation style.
 */
package cn.com.fentara.magazine.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.ui.material.ButtonFlat;
import cn.com.fentara.magazine.utils.UIUtils;

public class ChoiceDialog extends Dialog {
    private Context mContext;
    private ChoiceListenner mChoiceListenner;
    private LinearLayout mContentDialog;
    private String[] mChoices;//选项
    private ButtonFlat mButtonCancel;

    private int layoutRes;// 布局文件
    /**
     * Stays 0 unless setRippleSpeed runs before the first show, because onCreate reads it only
     * once.
     */
    private float rippleSpeed;//波纹速度

    public ChoiceDialog(Context context, String[] choices, ChoiceListenner itemClick) {
        super(context, R.style.DialogStyle);
        this.mContext = context;
        this.mChoices = choices;
        this.mChoiceListenner = itemClick;
        this.layoutRes = R.layout.choice_dialog;
    }

    /**
     * A custom layout must contain the contentDialog and choice_cancel ids that assignViews looks
     * up.
     */
    public ChoiceDialog(Context context, int theme, int layoutRes, String[] choices, ChoiceListenner itemClick) {
        super(context, theme);
        this.mContext = context;
        this.mChoices = choices;
        this.layoutRes = layoutRes;
        this.mChoiceListenner = itemClick;
    }

    private void assignViews() {
        mContentDialog = (LinearLayout) findViewById(R.id.contentDialog);
        mButtonCancel = (ButtonFlat) findViewById(R.id.choice_cancel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView because window features cannot be
        // requested once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        assignViews();

        /* 设置取消按钮 */
        mButtonCancel.setRippleSpeed(rippleSpeed);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

        /* 动态添加选项 */
        for (int i = 0; i < mChoices.length; i++) {
            final ButtonFlat bf = (ButtonFlat) getLayoutInflater().inflate(R.layout.choice_dialog_item, null);
            bf.setRippleSpeed(rippleSpeed);
            bf.setBackgroundColor(getContext().getResources().getColor(R.color.gray_deep));
            bf.setText(mChoices[i]);
            // A final copy of the loop index lets each anonymous listener report its own position.
            final int finalI = i;
            bf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mChoiceListenner.OnClick(v, finalI, ChoiceDialog.this);
                }
            });
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    UIUtils.dpToPx(48f, mContext.getResources()));
            mContentDialog.addView(bf, params);
            /* 横向分割线 */
            View divider = getLayoutInflater().inflate(R.layout.divider_view, null);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
            divider.setLayoutParams(layoutParams);
            mContentDialog.addView(divider);
        }
    }

    public void setRippleSpeed(float rippleSpeed) {
        this.rippleSpeed = rippleSpeed;
    }

    public void showFromBottom() {
        this.setRippleSpeed(90f);
        this.show();
        Window window = this.getWindow();
        // Gravity and width are set after show(), when the window exists and onCreate has built
        // its content.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.PersonDialogAnimation);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
    }
}
