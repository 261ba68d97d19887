/*
 * Plain holder for an article's comment summary. Every field, the count included, is a String that
 * is stored and returned as is.
 */
package cn.com.fentara.magazine.bean;

import java.io.Serializable;

/**
 * Comment summary of an article: its comment topic, url, title and number of comments.
 */
public class Discuss implements Serializable {
    private String topicId;
    private String title;
    /**
     * The comment count is kept as text, so callers that need a number must parse it and handle a
     * null or non-numeric value themselves.
     */
    private String total;
    private String url;

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
