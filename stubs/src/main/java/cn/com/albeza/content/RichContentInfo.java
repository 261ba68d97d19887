// Stand-in for the push SDK's rich content (cn.com.albeza.content.RichContentInfo): a page shown as
// the SDK's card (displayMode 0) or as a web page (displayMode 1).
package cn.com.albeza.content;

public class RichContentInfo extends ContentInfo {
    public int displayMode;
    public PageInfo page = new PageInfo();

    public RichContentInfo() {
        type = 0;
    }
}
