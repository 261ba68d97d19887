/*
 * Shows a short toast centred on screen. The toast uses a custom inflated layout, with the message
 * placed in its tvMsg text view, and is built from the application context held in App.mContext.
 */
package cn.com.fentara.magazine.common.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.base.App;

public class ToastShowView {

    /**
     * 屏幕正中间出现的toast
     */
    public static void showCenterToast(String txt) {
        Toast toastView = Toast.makeText(App.mContext, txt, Toast.LENGTH_SHORT);
        toastView.setGravity(Gravity.CENTER, 0, 0);
        // This inflated view replaces the toast's default view, so only tvMsg in it displays the
        // text.
        View view = LayoutInflater.from(App.mContext).inflate(R.layout.layout_music_toast_no_photo, null);
        ((TextView) view.findViewById(R.id.tvMsg)).setText(txt);
        toastView.setView(view);
        toastView.show();
    }


}
