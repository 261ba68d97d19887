// Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent: the body of a message (text,
// image ...), with the sender's user info attached to it.
package io.rong.imlib.model;

public abstract class MessageContent {
    private UserInfo userInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
