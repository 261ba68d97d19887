// Stand-in for the push SDK's link content (cn.com.albeza.content.LinkContentInfo): a url shown in
// the SDK's view (openMode 0) or handed to the browser.
package cn.com.albeza.content;

public class LinkContentInfo extends ContentInfo {
    public String url;
    public String localPath;
    public int openMode;

    public LinkContentInfo() {
        type = 1;
    }
}
