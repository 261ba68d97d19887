/*
 * Single-line editor placed near the top of the screen at a vertical offset from the caller,
 * filled with the given text and shown on construction. onStart opens the soft keyboard after a
 * delay. onStop hands the current text to the OnFinishListener, so the result arrives whenever the
 * dialog stops, whether dismissed or cancelled, with no submit button.
 */
package cn.com.fentara.magazine.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import cn.com.pc.framwork.utils.app.SoftInputUtils;
import cn.com.fentara.magazine.R;

public class EditDialog extends Dialog {
    public interface OnFinishListener {
        public void onFinish(EditDialog dialog, String content);
    }

    private OnFinishListener mListener;
    private EditText mEditText;
    private Activity mActivity;

    public EditDialog(Context context, String hint, float y, OnFinishListener listener) {
        super(context, R.style.custome_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_dialog_layout);
        mListener = listener;
        // The context must be an Activity or this cast throws; it is kept for opening the
        // keyboard.
        mActivity = (Activity) context;
        initView();
        mEditText.setText(hint);
        // Puts the cursor after the filled-in text; "abc" gives position 3. A null hint fails at
        // hint.length().
        mEditText.setSelection(hint.length());
        getWindow().setGravity(Gravity.TOP);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.y = (int) y;
        show();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The Handler binds to the thread running onStart, so the keyboard request runs there 500
        // ms later instead of at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SoftInputUtils.openSoftInputImmediately(mActivity);
            }
        }, 500);
        Log.e("EditDialog", "EditDialog onStart!");
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mListener != null) {
            mListener.onFinish(this, mEditText.getText().toString());
        }
        Log.e("EditDialog", "EditDialog onStop!");
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.dialog_edit);
        findViewById(R.id.iv_clear_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });

    }
}
