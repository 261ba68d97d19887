// Stand-in for UMeng share's com.umeng.socialize.media.BaseMediaObject: what a share carries (its
// address, title, description and thumbnail).
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    private final String url;
    private String title;
    private String description;
    private UMImage thumb;

    protected BaseMediaObject(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public UMImage getThumbImage() {
        return thumb;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + url + ", title=" + title + ", description=" + description
                + (thumb == null ? "" : ", thumb=" + thumb.toUrl()) + "}";
    }
}
