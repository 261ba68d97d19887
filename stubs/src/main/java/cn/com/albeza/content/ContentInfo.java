// Stand-in for the push SDK's content (cn.com.albeza.content.ContentInfo): what a push brings to
// show (type 0 rich content, 1 a link, 2 a page) or to download, and its state.
package cn.com.albeza.content;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContentInfo implements Serializable {
    public String id;
    public String name;
    public String title;
    public int type;
    public int state;
    public int displayState;
    public int reportState;
    public int layoutType;
    public boolean fullScreen;
    public boolean canceled;
    public boolean notifyOnStart;
    public boolean readyToStart = true;
    public String resultMessage;
    /** the apps a recommendation offers */
    public List items = new ArrayList();

    /** where the downloaded file is; none for a content to show */
    public String getFilePath() {
        return null;
    }
}
