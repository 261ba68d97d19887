/*
 * Event object carrying the target string that is posted on the EventBus when a web screen
 * finishes.
 */
package cn.com.fentara.magazine.common.web.data;

public class WebViewFinishBean {
    public String target;

    public WebViewFinishBean() {
    }
}
