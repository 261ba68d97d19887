package cn.com.fentara.magazine.bean;

/**
 * The comment system's answer to registering an SNS account (URL_REGIST_DISCUSS).
 */
public class RegistResult {
    private int status;
    private String session;
    private String userId;
}
