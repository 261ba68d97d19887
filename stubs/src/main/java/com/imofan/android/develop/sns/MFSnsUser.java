// Stand-in for the Mofang SNS account (com.imofan.android.develop.sns.MFSnsUser): a signed-in
// platform user. Sign-in is unavailable here, so none is ever made.
package com.imofan.android.develop.sns;

public class MFSnsUser {
    private String openId;
    private String accessToken;
    private String nickname;
    private String brief;
    private String[] icons;

    public String getOpenId() {
        return openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getNickname() {
        return nickname;
    }

    public String getBrief() {
        return brief;
    }

    public String[] getIcons() {
        return icons;
    }
}
