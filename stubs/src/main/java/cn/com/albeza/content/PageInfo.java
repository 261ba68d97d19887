// Stand-in for the push SDK's page content (cn.com.albeza.content.PageInfo): a web page, loaded from
// the network (loadMode 1) or from its local copy, and the texts shown around it.
package cn.com.albeza.content;

import java.util.HashMap;

public class PageInfo extends ContentInfo {
    public String url;
    public String localPath;
    public int loadMode;
    public String summary;
    public String imageUrl;
    public String buttonText;
    public String footer;
    public HashMap<String, String> extras = new HashMap<String, String>();

    public PageInfo() {
        type = 2;
    }
}
