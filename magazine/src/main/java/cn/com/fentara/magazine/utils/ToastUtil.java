/*
 * Shows a short toast near the top of the screen, built from a custom layout with a fixed score
 * icon and the given text.
 */
package cn.com.fentara.magazine.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fentara.magazine.R;

public class ToastUtil {

    public static void showScoreTip(Context context, String text){
        // The layout is inflated with a null parent, so the root's layout params are ignored. Its
        // root must be a LinearLayout or the cast fails.
        LinearLayout toastView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.toast_send_layout, null);
        ImageView toastImg = (ImageView) toastView.findViewById(R.id.toast_img);
        toastImg.setImageResource(R.drawable.icon_obtain_score);
        TextView toastText = (TextView) toastView.findViewById(R.id.toast_text);
        toastText.setText(text);

        Toast sendSuccessToast = new Toast(context);
        // The y offset is 100 pixels, not dp, so the gap below the top edge varies with screen
        // density.
        sendSuccessToast.setGravity(Gravity.TOP, 0, 100);
        sendSuccessToast.setDuration(Toast.LENGTH_SHORT);
        sendSuccessToast.setView(toastView);
        sendSuccessToast.show();
    }
}
