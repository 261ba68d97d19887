/*
 * Shows Android toasts for React Native JavaScript under the module name PCToast. getConstants
 * exports the option strings so scripts pass the same values these methods compare against; a
 * duration of LONG gives a long toast and any other value a short one.
 */
package cn.com.fentara.magazine.reactnative;

import android.view.Gravity;
import android.widget.Toast;

import cn.com.pc.framwork.utils.app.ToastUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class PCToast extends ReactContextBaseJavaModule {

    ReactApplicationContext reactContext;

    public PCToast(ReactApplicationContext reactContext) {

        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "PCToast";
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        // Each constant maps to its own name, so JavaScript receives strings such as "TOP" to pass
        // straight back.
        constants.put(SHORT, SHORT);
        constants.put(LONG, LONG);
        constants.put(CENTER, CENTER);
        constants.put(BOTTOM, BOTTOM);
        constants.put(TOP, TOP);
        return constants;
    }

    @ReactMethod
    public void showWithGravity(String message, String duration, String gravity) {
        Toast toast = Toast.makeText(reactContext, message, (LONG.equals(duration)) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        int g = Gravity.CENTER;
        int yOffset = 0;
        // TOP places the toast at the top with an 80 pixel vertical offset, BOTTOM at the bottom
        // with no offset, and CENTER or any other string centers it.
        switch (gravity) {
            case TOP:
                g = Gravity.TOP;
                yOffset = 80;
                break;
            case BOTTOM:
                g = Gravity.BOTTOM;
                break;
            case CENTER:
                g = Gravity.CENTER;
                break;
            default:
                break;
        }
        toast.setGravity(g, 0, yOffset);
        toast.show();
    }

    @ReactMethod
    public void showToast(String message, String duration) {
        // Unlike showWithGravity, this goes through ToastUtils, and placement is left to that
        // helper.
        ToastUtils.show(reactContext, message, (LONG.equals(duration)) ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    public static final String SHORT = "SHORT";
    public static final String LONG = "LONG";
    public static final String CENTER = "CENTER";
    public static final String BOTTOM = "BOTTOM";
    public static final String TOP = "TOP";
}
