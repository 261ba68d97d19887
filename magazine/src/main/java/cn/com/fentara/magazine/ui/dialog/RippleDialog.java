/*
 * Dialog subclass that only passes the context to Dialog's default-theme constructor.
 */
package cn.com.fentara.magazine.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class RippleDialog extends Dialog {
    public RippleDialog(Context context) {
        super(context);
    }
}
