package backend;

import backend.BackendServer.Answer;
import backend.BackendServer.Call;
import backend.BackendServer.Refusal;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.UUID;

/**
 * Stand-in for the passport, captcha and upc hosts: password login (with a captcha after three
 * wrong passwords), SMS codes and SMS login, reset password, validate and bind mobile, one-key
 * login (unavailable here), the image captcha and the slider captcha, avatar upload.
 */
final class PassportApi {
    private static final int CAPTCHA_AFTER_FAILURES = 3;
    private final SecureRandom random = new SecureRandom();
    private final Store store;
    private final Codec codec;

    PassportApi(Store store, Codec codec) {
        this.store = store;
        this.codec = codec;
    }

    void register(BackendServer server) {
        server.route("/passport3/rest/login_new.jsp", this::loginByPassword);
        server.route("/passport3/passport/mobile_login.jsp", this::loginByMobile);
        server.route("/passport3/api/registerOneKey4App.jsp", call -> Answer.json(status(1, "一键登录服务不可用")));
        server.route("/passport3/api/sendVerificationCode.jsp", this::verificationCode);
        server.route("/passport3/api/reset_password.jsp", this::resetPassword);
        server.route("/passport3/api/validate_mobile.jsp", this::validateMobile);
        server.route("/passport3/api/mobile_bind.jsp", this::mobileBind);
        server.route("/captcha/v.jpg", this::imageCaptcha);
        server.route("/captcha/slidecaptcha_flush.jsp", this::sliderFlush);
        server.route("/captcha/slideCaptchaImg", call -> Answer.bytes("image/png", Images.sliderPicture(sliderGap(call))));
        server.route("/captcha/slideCaptchaThumb", call -> Answer.bytes("image/png", Images.sliderPiece()));
        server.route("/captcha/slidecaptcha_check.jsp", this::sliderCheck);
        server.route("/upload_head.jsp", this::uploadHead);
        server.routePrefix("qrLogin.jsp", this::qrLogin);
    }

    /** Passport's bare shape: {status, message, desc}. */
    private static JsonObject status(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        body.addProperty("desc", message);
        return body;
    }

    private String phone(Call call) {
        return codec.decode(call.required("mobile"));
    }

    /** POST login_new.jsp: AccountModel {status 0, accountId, userId, session} and the session cookie. */
    private Answer loginByPassword(Call call) {
        String login = codec.decode(call.required("username"));
        String password = codec.decode(call.required(call.param("encodedPwd") != null ? "encodedPwd" : "password"));
        int failures = store.failedLogins.getOrDefault(login, 0);
        if (failures >= CAPTCHA_AFTER_FAILURES) {
            String key = call.cookies.get("captcha_key");
            String answer = key == null ? null : store.captchas.remove(key);
            if (answer == null || !answer.equalsIgnoreCase(call.param("captcha", ""))) {
                return Answer.json(status(4, "请输入正确的验证码"));
            }
        }
        JsonObject user = store.userByLogin(login);
        if (user == null || !passwordMatches(Store.str(user, "password"), password)) {
            store.failedLogins.put(login, failures + 1);
            // 2 no such account, 3 wrong password (the statuses the legacy program tells apart), 4 captcha from now on
            return Answer.json(status(failures + 1 >= CAPTCHA_AFTER_FAILURES ? 4 : user == null ? 2 : 3, "用户名或密码错误"));
        }
        store.failedLogins.remove(login);
        return loggedIn(user, status(0, "登录成功"));
    }

    /**
     * The login screen sends the password as the JSON list of its characters; other callers send
     * it as typed. Either form of the stored password matches.
     */
    private static boolean passwordMatches(String stored, String sent) {
        if (stored == null) return false;
        if (stored.equals(sent)) return true;
        try {
            JsonElement chars = JsonParser.parseString(sent);
            if (!chars.isJsonArray()) return false;
            StringBuilder joined = new StringBuilder();
            for (JsonElement c : chars.getAsJsonArray()) joined.append(c.getAsString());
            return stored.equals(joined.toString());
        } catch (RuntimeException e) {
            return false;
        }
    }

    private Answer loggedIn(JsonObject user, JsonObject body) {
        String accountId = Store.str(user, "accountId");
        String session = store.newSession(accountId);
        body.addProperty("accountId", accountId);
        body.addProperty("userId", accountId);
        body.addProperty("session", session);
        body.addProperty("returnUrl", "");
        return Answer.json(body).cookie("common_session_id=" + session + "; Path=/");
    }

    /** POST mobile_login.jsp: MobileLoginBean; the code must be the last one sent to that phone. */
    private Answer loginByMobile(Call call) {
        String phone = phone(call);
        String code = store.smsCodes.get(phone);
        if (code == null || !code.equals(call.param("mobileVCode"))) return Answer.json(status(1, "验证码错误"));
        JsonObject user = store.find("users", "phone", phone);
        if (user == null) return Answer.json(status(2, "该手机号未注册"));
        store.smsCodes.remove(phone);
        return loggedIn(user, status(0, "登录成功"));
    }

    /**
     * POST sendVerificationCode.jsp. act=check compares a code and answers {code 0, message: reset
     * token}; any other act sends a new code (vCodeKey must be MD5("sendVerificationCode.jsp" +
     * VCodeTime)) and answers BaseResponse with code 0.
     */
    private Answer verificationCode(Call call) {
        String phone = phone(call);
        if ("check".equals(call.param("act"))) {
            String code = store.smsCodes.get(phone);
            if (code == null || !code.equals(call.param("verificationCode"))) {
                return Answer.json(BackendServer.envelope(1, "验证码错误", null));
            }
            store.smsCodes.remove(phone);
            String token = UUID.randomUUID().toString().replace("-", "");
            store.resetTokens.put(token, phone);
            return Answer.json(BackendServer.envelope(0, token, null));
        }
        String key = md5("sendVerificationCode.jsp" + call.param("VCodeTime", ""));
        if (!key.replaceFirst("^0+", "").equalsIgnoreCase(call.param("vCodeKey", "").replaceFirst("^0+", ""))) {
            return Answer.json(BackendServer.envelope(1, "非法请求", null));
        }
        if (!phone.matches("1\\d{10}")) return Answer.json(BackendServer.envelope(1, "手机号格式不正确", null));
        String code = String.format("%06d", random.nextInt(1_000_000));
        store.smsCodes.put(phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + code);
        return Answer.json(BackendServer.envelope(0, "发送成功", "发送成功"));
    }

    /** POST reset_password.jsp: {status 0, desc} when the token came from a checked code. */
    private Answer resetPassword(Call call) {
        String phone = store.resetTokens.remove(call.param("token", ""));
        JsonObject user = phone == null ? null : store.find("users", "phone", phone);
        if (user == null) return Answer.json(status(1, "验证已过期"));
        String password = codec.decode(call.required("password"));
        if (!password.equals(codec.decode(call.param("passwordConfirm", "")))) return Answer.json(status(2, "两次密码不一致"));
        user.addProperty("password", password);
        store.failedLogins.remove(phone);
        return Answer.json(status(0, "重置成功"));
    }

    /** POST validate_mobile.jsp: status 43 when the phone belongs to an account, else 0. */
    private Answer validateMobile(Call call) {
        return Answer.json(store.find("users", "phone", phone(call)) != null
                ? status(43, "该手机号已注册") : status(0, "该手机号可以使用"));
    }

    /** POST mobile_bind.jsp: binds the phone to the logged-in account: {code 0, message}. */
    private Answer mobileBind(Call call) {
        String accountId = call.viewer();
        if (accountId == null) return Answer.json(BackendServer.envelope(401, "未登录", null));
        String phone = phone(call);
        String code = store.smsCodes.get(phone);
        if (code == null || !code.equals(call.param("verificationCode"))) {
            return Answer.json(BackendServer.envelope(1, "验证码错误", null));
        }
        if (store.find("users", "phone", phone) != null) return Answer.json(BackendServer.envelope(2, "该手机号已被绑定", null));
        store.smsCodes.remove(phone);
        store.user(accountId).addProperty("phone", phone);
        return Answer.json(BackendServer.envelope(0, "绑定成功", null));
    }

    /** GET captcha/v.jpg: an image of five digits (the legacy program takes exactly five); its cookie captcha_key names the answer. */
    private Answer imageCaptcha(Call call) {
        String code = String.format("%05d", random.nextInt(100_000));
        String key = UUID.randomUUID().toString().replace("-", "");
        store.captchas.put(key, code);
        store.lastCaptchaKey = key;
        System.out.println("[backend] captcha " + key + ": " + code);
        return Answer.bytes("image/png", Images.digits(code)).cookie("captcha_key=" + key + "; Path=/");
    }

    /**
     * GET slidecaptcha_flush.jsp: a new slider puzzle, {status 0, y}; the piece fits the gap at a
     * random x kept under the cookie captcha_key, which the pictures and the check send back.
     * slidecaptcha_check.jsp?x= passes within 5 pixels.
     */
    private Answer sliderFlush(Call call) {
        int x = 60 + random.nextInt(Images.SLIDER_WIDTH - Images.PIECE_WIDTH - 60);
        String key = UUID.randomUUID().toString().replace("-", "");
        store.captchas.put(key, String.valueOf(x));
        store.lastCaptchaKey = key;
        JsonObject body = new JsonObject();
        body.addProperty("status", 0);
        body.addProperty("y", 0);
        return Answer.json(body).cookie("captcha_key=" + key + "; Path=/");
    }

    /** Where the gap of this session's puzzle is (its cookie captcha_key), or 0 without a puzzle. */
    private int sliderGap(Call call) {
        String answer = store.captchas.get(call.cookies.getOrDefault("captcha_key", ""));
        return answer == null || !answer.matches("\\d+") ? 0 : Integer.parseInt(answer);
    }

    private Answer sliderCheck(Call call) {
        String answer = store.captchas.remove(call.cookies.getOrDefault("captcha_key", ""));
        boolean pass = answer != null && Math.abs(Integer.parseInt(answer) - call.intParam("x", -100)) <= 5;
        return Answer.json(pass ? status(0, "验证通过") : status(1, "验证失败"));
    }

    /** POST upload_head.jsp (multipart "file"): keeps the avatar for updateImg.do; {retCode 0}. */
    private Answer uploadHead(Call call) {
        String accountId = call.viewer();
        JsonObject body = new JsonObject();
        byte[] file = Images.multipartFile(call.body, call.contentType);
        if (accountId == null || file == null) {
            body.addProperty("retCode", accountId == null ? 401 : 400);
            body.addProperty("msg", accountId == null ? "未登录" : "没有文件");
            return Answer.json(body);
        }
        store.uploads.put("head-" + accountId, file);
        body.addProperty("retCode", 0);
        body.addProperty("msg", "上传成功");
        return Answer.json(body);
    }

    /** POST .../qrLogin.jsp (a PC login QR scanned in the app): confirms it for the logged-in user. */
    private Answer qrLogin(Call call) {
        String accountId = call.account();
        store.outbox.add("qrLogin " + accountId + " " + call.params);
        return Answer.ok(new JsonArray());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new Refusal(500, e.toString());
        }
    }
}
