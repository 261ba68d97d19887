/*
 * Fetches a captcha image with a GET to UrlConfig's IMG_CAPTCHA address through the shared
 * OkHttpManager. The result goes to a CaptchaCallback on OkHttp's callback thread. A 200 response
 * gives the decoded Bitmap plus the Set-Cookie header. Any other status, or an I/O error, gives
 * onFailure with a message.
 */
package cn.com.fentara.magazine.common.widget.sliderCaptcha;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.fentara.magazine.common.config.UrlConfig;
import cn.com.fentara.magazine.common.utils.LogUtils;
import cn.com.fentara.magazine.network.OkHttpManager;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CaptchaUtils {

    /**
     * 获得验证码
     */
    public static void getImgCaptcha(final CaptchaCallback callback) {

        OkHttpManager.getInstance().get(UrlConfig.Companion.getIMG_CAPTCHA(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The message itself can still be null when the exception carries none.
                callback.onFailure(e == null ? "Exception e is null" : e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String captchaValue = null;
                InputStream inputStream = null;
                try {
                    if (response.code() == 200) {
                        // OkHttp's Headers.get returns only the last Set-Cookie value, or null if
                        // the header is absent.
                        captchaValue = response.headers().get("Set-Cookie");
                        LogUtils.Companion.d("图片验证码=" + captchaValue);
                        inputStream = response.body().byteStream();
                        // BitmapFactory returns null for a body it cannot decode, so onSuccess may
                        // receive a null bitmap.
                        Bitmap bitmapCaptcha = BitmapFactory.decodeStream(inputStream);
                        callback.onSuccess(bitmapCaptcha, captchaValue);
                        if (inputStream != null)
                            inputStream.close();
                    } else {
                        callback.onFailure("HTTP " + response.code());
                    }
                } finally {
                    // Runs for both branches, so the response is closed even on a non-200 status.
                    response.close();
                }
            }
        });
    }


    private static class CaptchInfo {
        public Bitmap captchaBitmap;
        public String captcha;

    }

    public interface CaptchaCallback {
        void onSuccess(Bitmap bitmapCaptcha, String captchaValue);

        void onFailure(String msg);
    }

    public interface CallBack {
        void onSuccess(String afterCookie);

        void onFailure(int code, String msg);
    }
}
