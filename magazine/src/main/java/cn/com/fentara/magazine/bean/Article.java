package cn.com.fentara.magazine.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One article of a magazine (magazine.json): its pages in reading order, its catalogue thumb and
 * the url its comments are kept under.
 */
public class Article implements Serializable {
    private String id;
    private String title;
    private String thumbVer;
    private String commentUrl;
    private List<ArticlePage> pageList = new ArrayList<ArticlePage>();

    /**
     * The page at index, or null past the last page.
     */
    public ArticlePage getArticlePage(int index) {
        return index >= 0 && index < pageList.size() ? pageList.get(index) : null;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbVer() {
        return thumbVer;
    }

    public void setThumbVer(String thumbVer) {
        this.thumbVer = thumbVer;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public List<ArticlePage> getPageList() {
        return pageList;
    }
}
