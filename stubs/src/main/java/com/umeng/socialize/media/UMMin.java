// Stand-in for UMeng share's com.umeng.socialize.media.UMMin: a WeChat mini program to share (its
// fallback web page, the program's user name and the page path in it).
package com.umeng.socialize.media;

public class UMMin extends BaseMediaObject {
    private String path;
    private String userName;

    public UMMin(String webpageUrl) {
        super(webpageUrl);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return super.toString() + "{userName=" + userName + ", path=" + path + "}";
    }
}
