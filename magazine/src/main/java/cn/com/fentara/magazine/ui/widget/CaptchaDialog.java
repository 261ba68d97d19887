/*
 * Shows a non-cancelable dialog that fetches a tap-to-select image captcha and checks the user's
 * pick with the server. show starts refreshData, which gets a session cookie and then loads the
 * big image and the thumbnail with that cookie. Once enough cells are picked, CaptchaImageView
 * calls OnSelectFinish, which sends the points and the cookie for checking. Network callbacks only
 * post a Message, and mHandler makes all view changes and follow-up calls on the thread that owns
 * it. When the check passes, the cookie goes to OnResultListener and the dialog closes a second
 * later.
 */
package cn.com.fentara.magazine.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.pc.framwork.utils.app.ToastUtils;
import cn.com.pc.framwork.utils.network.NetworkUtils;
import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.config.URLConfig;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaDialog extends Dialog implements View.OnClickListener, CaptchaImageView.OnSelectFinishListener {
    /**
     * These are message codes for mHandler. Callbacks set one as what, and for CAPTCHA_BIG,
     * CAPTCHA_THUMB and CAPTCHA_EXPIRE they also put the payload in obj.
     */
    private static final int REQUEST_FAIL = -1;
    private static final int CAPTCHA_BIG = 0;
    private static final int CAPTCHA_THUMB = 1;
    private static final int CHECK_SUCCESS = 2;
    private static final int CHECK_FAIL = 3;
    private static final int FLUSH_LIMITED = 4;
    private static final int CAPTCHA_EXPIRE = 5;

    /**
     * Holds the first name=value pair of the Set-Cookie reply header. It is sent with the image
     * and check requests and handed to the listener on success.
     */
    private String cookie;
    /**
     * A new value is drawn on each refresh and appended to both image URLs. The two image requests
     * of one refresh share it, and the next refresh asks for different URLs.
     */
    private double randomNum;
    private TextView refreshTv;
    private CaptchaImageView captchaBigIv;
    private ImageView captchaThumbIv;
    private ImageView thumbError;
    private TextView errorTv;
    private LinearLayout checkRightLl;
    private LinearLayout checkErrorLl;
    private Random mRandom = new Random();
    private OnResultListener onResultListener;

    /**
     * Created without a Looper, so this handler runs on the looper of the thread that builds the
     * dialog. Network callbacks hand their results here instead of touching views themselves.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A new big image arrived, so both result panels left from the previous attempt
                // are hidden.
                case CAPTCHA_BIG:
                    checkRightLl.setVisibility(View.GONE);
                    checkErrorLl.setVisibility(View.GONE);
                    captchaBigIv.setImageBitmap((Bitmap) msg.obj);
                    break;
                // The thumbnail replaces the error icon shown after FLUSH_LIMITED.
                case CAPTCHA_THUMB:
                    thumbError.setVisibility(View.GONE);
                    captchaThumbIv.setVisibility(View.VISIBLE);
                    captchaThumbIv.setImageBitmap((Bitmap) msg.obj);
                    break;
                case CHECK_SUCCESS:
                    checkRightLl.setVisibility(View.VISIBLE);
                    if (onResultListener != null){
                        onResultListener.onCheckRight(cookie);
                    }
                    // The listener is called first, and the dialog dismisses after 1000 ms so the
                    // success panel stays visible briefly.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CaptchaDialog.this.dismiss();
                        }
                    }, 1000);
                    break;
                case CHECK_FAIL:
                    checkErrorLl.setVisibility(View.VISIBLE);
                    errorTv.setText("选择错误");
                    // After a wrong pick the error panel shows for 1000 ms. A whole new captcha is
                    // then fetched, and its CAPTCHA_BIG message hides the panel again.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    }, 1000);
                    break;
                // The server refused the refresh: error text and an icon replace the thumbnail,
                // and no images are requested. The refresh button is the way to try again.
                case FLUSH_LIMITED:
                    checkErrorLl.setVisibility(View.VISIBLE);
                    thumbError.setVisibility(View.VISIBLE);
                    captchaThumbIv.setVisibility(View.GONE);
                    errorTv.setText("亲,被你玩坏了\n等一会再来吧");
                    break;
                // The captcha session expired: the server's text from obj is shown, then a new
                // captcha is fetched after 1000 ms.
                case CAPTCHA_EXPIRE:
                    ToastUtils.show(getContext(), (String) msg.obj, Toast.LENGTH_SHORT);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    }, 1000);
                    break;
                // Clears any picked cells and blocks taps until a new big image response arrives.
                case REQUEST_FAIL:
                    captchaBigIv.refresh();
                    ToastUtils.show(getContext(), "网络不给力", Toast.LENGTH_SHORT);
                    break;
            }
        }
    };

    public CaptchaDialog(Context context) {
        super(context, R.style.PersonDialogStyle);
        init();
    }

    public CaptchaDialog(Context context, int theme) {
        super(context, theme);
        init();
    }

    @Override
    public void show() {
        // Each showing starts a fresh captcha, so a reopened dialog never reuses an old cookie or
        // image.
        super.show();
        refreshData();
    }

    private void init() {
        // The no-title feature has to be requested before setContentView adds content, or the
        // window rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.captcha_dialog_layout_new);
        // The back key does not dismiss the dialog; only the close button or a passed check does.
        setCancelable(false);
        refreshTv = (TextView) findViewById(R.id.refresh);
        captchaThumbIv = (ImageView) findViewById(R.id.captchaThumb);
        thumbError = (ImageView) findViewById(R.id.thumb_error);
        captchaBigIv = (CaptchaImageView) findViewById(R.id.captchaBig);
        checkRightLl = (LinearLayout) findViewById(R.id.ll_check_right);
        checkErrorLl = (LinearLayout) findViewById(R.id.ll_check_error);
        errorTv = (TextView) findViewById(R.id.tv_error);
        captchaBigIv.setOnSelectFinishListener(this);


        refreshTv.setOnClickListener(this);
        findViewById(R.id.dialog_close).setOnClickListener(this);

    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public CaptchaDialog setOnResultListener(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        return this;
    }

    public String getCookie() {
        return cookie;
    }

    /**
     * Clears the selection first, so taps are ignored until requestImgBig gets a response. Only a
     * code of 0 in the JSON body leads to the image requests, and those two requests report back
     * separately.
     */
    private void refreshData() {
        captchaBigIv.refresh();
        HttpManager.getInstance().asyncRequest(URLConfig.CAPTCHA_FLUSH, new HttpManager.RequestCallBack() {
            @Override
            public void onReceiveFailure(Exception e) {
                Log.e("CaptchaDialog", "e=" + e.getMessage());
                mHandler.sendEmptyMessage(REQUEST_FAIL);
            }

            @Override
            public void onReceiveResponse(final HttpManager.PCResponse pcResponse) {
                Message message;
                message = mHandler.obtainMessage();
                try {
                    JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                    int code = jsonObject.optInt("code");
                    String msg = jsonObject.optString("msg");

                    if (code == 0) {
                        // Header keys are matched exactly, so both spellings are tried. If neither
                        // is present, get(0) throws NullPointerException, and the catch below
                        // turns it into REQUEST_FAIL.
                        List<String> headerList = pcResponse.getHeaders().get("Set-Cookie");
                        if (headerList == null) {
                            headerList = pcResponse.getHeaders().get("set-cookie");
                        }
                        // Keeps only the part before the first semicolon; for example, "sid=abc;
                        // Path=/" becomes "sid=abc".
                        cookie = headerList.get(0).split(";")[0];
                        Log.e("CaptchaDialog", "cookie received");
                        // requestImgBig and requestThumb read cookie and randomNum, so both fields
                        // must be set before these calls.
                        randomNum = mRandom.nextDouble();
                        requestImgBig();
                        requestThumb();
                    } else {
                        message.obj = msg;
                        message.what = FLUSH_LIMITED;
                        mHandler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    message.obj = e.getMessage();
                    message.what = REQUEST_FAIL;
                    mHandler.sendMessage(message);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(REQUEST_FAIL);
                }

            }
        }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
    }

    /**
     * Sends the same cookie and random query as the big image request. Any status other than 200
     * is treated as a failure.
     */
    private void requestThumb() {
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", cookie);
        HttpManager.getInstance().asyncRequestForInputStream(URLConfig.CAPTCHA_THUMB + "?" + randomNum,
                new HttpManager.RequestCallBack() {
                    @Override
                    public void onReceiveFailure(Exception e) {
                        Log.e("CaptchaDialog", "e=" + e.getMessage());
                        mHandler.sendEmptyMessage(REQUEST_FAIL);
                    }

                    @Override
                    public void onReceiveResponse(final HttpManager.PCResponse pcResponse) {
                        int code = pcResponse.getCode();
                        Log.e("CaptchaDialog", "onReceiveResponse pcResponse=");
                        Message msg = mHandler.obtainMessage();
                        if (code == 200) {
                            InputStream is = pcResponse.getInputStream();
                            Log.e("CaptchaDialog", "onReceiveResponse is=" + is);
                            msg.what = CAPTCHA_THUMB;
                            // decodeStream returns null when the bytes are not an image, which
                            // leaves the thumbnail blank.
                            msg.obj = BitmapFactory.decodeStream(is);
                        } else {
                            msg.what = REQUEST_FAIL;
                        }
                        mHandler.sendMessage(msg);
                    }
                }, HttpManager.RequestMode.GET, "", header, null);

    }

    private void requestImgBig() {
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", cookie);
        HttpManager.getInstance().asyncRequestForInputStream(URLConfig.CAPTCHA_BIG + "?" + randomNum,
                new HttpManager.RequestCallBack() {
                    @Override
                    public void onReceiveFailure(Exception e) {
                        Log.e("CaptchaDialog", "e=" + e.getMessage());
                        mHandler.sendEmptyMessage(REQUEST_FAIL);
                    }

                    @Override
                    public void onReceiveResponse(final HttpManager.PCResponse pcResponse) {
                        // Taps are allowed again on any response, whatever its status code.
                        captchaBigIv.setCanSelect(true);
                        int code = pcResponse.getCode();
                        Message msg = mHandler.obtainMessage();
                        if (code == 200) {
                            InputStream is = pcResponse.getInputStream();
                            Log.e("CaptchaDialog", "onReceiveResponse is=" + is);
                            msg.what = CAPTCHA_BIG;
                            msg.obj = BitmapFactory.decodeStream(is);
                        } else {
                            msg.what = REQUEST_FAIL;
                        }
                        mHandler.sendMessage(msg);
                    }
                }, HttpManager.RequestMode.GET, "", header, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.refresh:
                // The network check comes before refreshData, so a tap while offline keeps the
                // current captcha and selection.
                if (!NetworkUtils.isNetworkAvailable(getContext())){
                    ToastUtils.show(getContext(), "网络异常", Toast.LENGTH_SHORT);
                    return;
                }
                refreshData();
                break;
            case R.id.dialog_close:
                dismiss();
                break;
        }
    }

    @Override
    public void OnSelectFinish(String captcha_point) {
        Log.e("CaptchaDialog", "captcha_point:" + captcha_point);
        // captcha_point is the comma-joined coordinate list built by CaptchaImageView, for example
        // "192,111,115,111,192,37".
        String url = URLConfig.CAPTCHA_CHECK + "?" + "captcha_point=" + captcha_point;
        Map<String, String> header = new HashMap<>();
        header.put("Cookie", cookie);
        if (!NetworkUtils.isNetworkAvailable(getContext())){
            ToastUtils.show(getContext(), "网络异常", Toast.LENGTH_SHORT);
            // The view turned selection off when it reported. Clearing the picks and allowing taps
            // again lets the user retry on the same images.
            captchaBigIv.refresh();
            captchaBigIv.setCanSelect(true);
        }else {
            HttpManager.getInstance().asyncRequest(url, new HttpManager.RequestCallBack() {
                @Override
                public void onReceiveFailure(Exception e) {
                    Log.e("CaptchaDialog", "e=" + e.getMessage());
                    mHandler.sendEmptyMessage(REQUEST_FAIL);
                }

                @Override
                public void onReceiveResponse(final HttpManager.PCResponse pcResponse) {
                    try {
                        JSONObject jsonObject = new JSONObject(pcResponse.getResponse());
                        int code = jsonObject.optInt("code");
                        // This reply carries its text under "message", while the refresh reply
                        // uses "msg".
                        String message = jsonObject.optString("message");
                        // A code of 0 means passed and 2 means the session expired and needs a
                        // refetch; any other code counts as a wrong pick.
                        if (code == 0) {
                            mHandler.sendEmptyMessage(CHECK_SUCCESS);
                        } else if (code == 2) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = CAPTCHA_EXPIRE;
                            msg.obj = message;
                            mHandler.sendMessage(msg);
                        } else {
                            mHandler.sendEmptyMessage(CHECK_FAIL);
                        }
                        Log.e("CaptchaDialog", message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(REQUEST_FAIL);
                    }

                }
            }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", header, null);
        }

    }

    /**
     * Receives the session cookie once the server accepts the pick, before the dialog closes.
     */
    public interface OnResultListener{
        void onCheckRight(String cookie);
    }
}
