package cn.com.fentara.magazine.bean;

import java.io.Serializable;

/**
 * One page of an article: its picture (pageVer) and its html layer (linksVer), both inside the
 * magazine folder.
 */
public class ArticlePage implements Serializable {
    private String pageVer;
    private PageLink linksVer;

    public String getPageVer() {
        return pageVer;
    }

    public void setPageVer(String pageVer) {
        this.pageVer = pageVer;
    }

    public PageLink getLinksVer() {
        return linksVer;
    }

    public void setLinksVer(PageLink linksVer) {
        this.linksVer = linksVer;
    }
}
