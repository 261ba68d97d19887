package cn.com.fentara.magazine.bean;

/**
 * The comment system's answer to an SNS account login (URL_CHECKLOGIN_DISCUSS).
 */
public class LoginResult {
    private int status;
    private String session;
    private String userId;
}
