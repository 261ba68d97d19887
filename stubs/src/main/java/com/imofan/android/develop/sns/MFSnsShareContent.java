// Stand-in for the Mofang SNS share content (com.imofan.android.develop.sns.MFSnsShareContent).
package com.imofan.android.develop.sns;

import java.io.File;

public class MFSnsShareContent {
    private String title;
    private String content;
    private String hideContent;
    private String qqWeiboHideContent;
    private String image;
    private String url;
    private String wapUrl;
    private File shareImgFile;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHideContent(String hideContent) {
        this.hideContent = hideContent;
    }

    public void setQqWeiboHideContent(String qqWeiboHideContent) {
        this.qqWeiboHideContent = qqWeiboHideContent;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setShareImgFile(File shareImgFile) {
        this.shareImgFile = shareImgFile;
    }

    @Override
    public String toString() {
        return title + " " + content + " " + url;
    }
}
