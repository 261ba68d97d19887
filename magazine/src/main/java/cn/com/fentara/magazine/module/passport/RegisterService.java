/*
 * Wraps the passport endpoints used by sign-up as static methods. Each one posts form fields
 * through HttpManager with a forced network request and reports back through RegisterListener.
 * getPhoneCaptcha asks for an SMS code using a time-based key, registerByPhone submits the
 * account, and confirmMobileNum checks a number. A network failure always maps to onFailure with
 * code -1, but the replies are judged differently: the captcha call checks a code field, the
 * number check a status field, and registration forwards any parseable JSON so the caller inspects
 * status.
 */
package cn.com.fentara.magazine.module.passport;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.config.URLConfig;
import cn.com.fentara.magazine.utils.HttpCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册接口服务类
 */
public class RegisterService
{

    public static final String TAG = "RegisterService";

    public static boolean isRegist = false;
    public static String userName = "";
    public static String passwd = "";


    ////<editor-fold desc="手机获取验证码接口">

    /**
     * 使用手机获取验证码接口
     *
     * @param phone    手机号
     * @param listener 返回值接口
     */
    public static void getPhoneCaptcha(String phone, final RegisterListener listener)
    {

        Map<String, String> head = new HashMap<>();
        // The request carries a referer header naming the mobile registration page; this is the
        // only method here that sets headers.
        head.put("referer", "mobileRegister.jsp");

        String Vkey = "sendVerificationCode.jsp";
        long vCodeTime = System.currentTimeMillis();
        // vCodeKey is MD5.digest2Str applied to the fixed page name joined to the current time in
        // milliseconds. The same time goes out as VCodeTime, so the key and timestamp in one
        // request always match.
        String vCodeKey = MD5.digest2Str(Vkey + vCodeTime);

        Map<String, String> params = new HashMap<>();
        params.put("req_enc", "getPassword");
        params.put("resp_enc", "utf-8");
        // The number is sent twice, under act and under mobile.
        params.put("act", phone); //用户输入的手机号
        params.put("mobile", phone); //用户输入的手机号
        params.put("vCodeKey", vCodeKey);
        params.put("VCodeTime", vCodeTime + "");

        String url = URLConfig.GET_PHONE_CAPTCHA + "?req_enc=utf-8&resp_enc=utf-8";

        HttpManager.getInstance()
                .asyncRequest(url, new HttpCallBack()
                {
                    @Override
                    public void onFailure(int code, Exception e)
                    {
                        super.onFailure(code, e);
                        listener.onFailure(-1, "网络异常");
                    }

                    @Override
                    public void onResponse(Object object, HttpManager.PCResponse response)
                    {
                        super.onResponse(object, response);
                        try
                        {
                            JSONObject respJO = new JSONObject(response.getResponse());
                            int code = respJO.optInt("code");
                            // Success here is code 0 in the reply; anything else becomes onFailure
                            // with code 2 and the server's message field.
                            if (code == 0)
                            {
                                listener.onSuccess(respJO);
                            } else
                            {
                                String msg = respJO.optString("message");
                                listener.onFailure(2, msg); //code=2,msg--错误信息
                            }

                        } catch (JSONException e)
                        {
                            // If the response cannot be parsed, it is reported as code -1.
                            e.printStackTrace();
                            listener.onFailure(-1, "网络异常");
                        }
                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", head, params);
    }
    ////</editor-fold>

    ////<editor-fold desc="使用手机号注册,传参用户输入的手机号">

    /**
     * 使用手机号注册接口，用户名取手机号
     *
     * @param mobile        用户输入的手机号
     * @param captcha       短信验证码
     * @param username      用户名
     * @param passwd        密码
     * @param registListener 返回值
     */
    public static void registerByPhone(String mobile, String captcha, String username, String passwd, final RegisterListener registListener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("mobileVCode", captcha);
        params.put("username", mobile);
        params.put("password", passwd);
        // passwordConfirm repeats the same password, so any confirmation comparison on the request
        // always matches.
        params.put("passwordConfirm", passwd);
        params.put("noAccountName", "1");
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");

        String url = URLConfig.REGISTER_BY_PHONE + "?req_enc=utf-8&resp_enc=utf-8";

        HttpManager.getInstance()
                .asyncRequest(url, new HttpCallBack()
                {
                    @Override
                    public void onFailure(int code, Exception e)
                    {
                        super.onFailure(code, e);
                        registListener.onFailure(-1, "网络异常");
                    }

                    @Override
                    public void onResponse(Object object, HttpManager.PCResponse response)
                    {
                        super.onResponse(object, response);
                        try
                        {
                            // Any reply that parses as JSON goes to onSuccess whatever its status,
                            // so callers must check status themselves. Only a parse error gives
                            // onFailure -1 with a retry-later message.
                            JSONObject jo = new JSONObject(response.getResponse());
                            if (registListener != null)
                            {
                                registListener.onSuccess(jo);
                            }
                        } catch (JSONException e)
                        {
                            registListener.onFailure(-1, "注册失败，请稍候再试");
                        }

                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);
    }
    ////</editor-fold>

    ////<editor-fold desc="校验手机号接口">

    /**
     * 校验手机号接口
     * 请求：POST
     * 参数：
     * req_enc=utf-8&resp_enc=utf-8&mobile=xxx
     *
     * @param phone 输入的手机号
     */
    public static void confirmMobileNum(String phone, final RegisterListener listener)
    {
        Map<String, String> params = new HashMap<>();
        params.put("req_enc", "utf-8");
        params.put("resp_enc", "utf-8");
        params.put("mobile", phone);
        String url = URLConfig.CONFIRM_PHONE_NUM + "?req_enc=utf-8&resp_enc=utf-8";

        HttpManager.getInstance()
                .asyncRequest(url, new HttpCallBack()
                {
                    @Override
                    public void onFailure(int code, Exception e)
                    {
                        super.onFailure(code, e);
                        // Here the exception's own message is passed on, unlike the fixed text
                        // used by the other two methods.
                        listener.onFailure(-1, e.getMessage());
                    }

                    @Override
                    public void onResponse(Object object, HttpManager.PCResponse response)
                    {
                        super.onResponse(object, response);
                        try
                        {
                            JSONObject jo = new JSONObject(response.getResponse());
                            int status = jo.optInt("status");
                            String desc = jo.optString("desc"); //获取提示
                            // Status 0 is success. Any other status is passed through as the
                            // failure code with desc as the message, so codes from this method are
                            // server values rather than 2.
                            if (status == 0)
                            {
                                listener.onSuccess(jo);
                            } else
                            {
                                listener.onFailure(status, desc);
                            }
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                            listener.onFailure(-1, e.getMessage());
                        }
                    }
                }, HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.POST, "", null, params);

    }
    ////</editor-fold>

    ////<editor-fold desc="注册回调接口">

    /**
     * 注册回调接口
     */
    public interface RegisterListener
    {
        /**
         * onSuccess receives the parsed reply. onFailure gets -1 for network or parse errors, 2
         * for a rejected SMS request, or the server status from a number check.
         */
        void onSuccess(JSONObject jo);

        void onFailure(int code, String message);
    }
    ////</editor-fold>
}
