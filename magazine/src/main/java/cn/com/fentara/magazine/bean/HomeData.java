/*
 * Groups one home page into three separate lists: carousel items, article rows and latest
 * periodicals. The list fields have no initializer, so each is null unless filled. InforDataBean
 * is the widest row type: besides its display fields it has product, count, time and status
 * fields. Its head flag is the only value here that has a setter. Ads.BannerAdBean extends
 * InforDataBean, so a banner can sit in the same row list.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * One page of the news home (URL_HOME_DATA): the focus carousel, the article rows and the
 * latest periodicals.
 */
public class HomeData {
    /**
     * Null when the page had no such block; check each list before iterating.
     */
    private List<FocusInfoBean> focusInfo;
    private List<InforDataBean> inforData;
    private List<LatestPeriodicalBean> latestPeriodical;

    public List<FocusInfoBean> getFocusInfo() {
        return focusInfo;
    }

    public List<InforDataBean> getInforData() {
        return inforData;
    }

    public List<LatestPeriodicalBean> getLatestPeriodical() {
        return latestPeriodical;
    }

    /**
     * Every field except head is a String, counts and times included, so numeric or date use needs
     * parsing by the caller.
     */
    public static class InforDataBean {
        private String id;
        private String type;
        private String title;
        private String imageUrl;
        private String articleUrl;
        private String topicUrl;
        private String pubDate;
        /**
         * isVideo is text, not a boolean; callers compare its content rather than testing it as a
         * flag.
         */
        private String isVideo;
        private String nickName;
        private String userFaceUrl;
        private String price;
        /**
         * productCount, applyCount and reportCount are Strings, so a missing or non-numeric value
         * must be handled wherever they are added or compared.
         */
        private String productCount;
        private String applyCount;
        private String reportCount;
        /**
         * The begin, end and report-end times are raw strings with no ordering check between them.
         */
        private String beginTime;
        private String endTime;
        private String reportEndTime;
        private String status;
        private String typeDesc;
        /**
         * head defaults to false and is the only field callers can change after the object is
         * filled.
         */
        private boolean head;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public String getPubDate() {
            return pubDate;
        }

        public String getIsVideo() {
            return isVideo;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserFaceUrl() {
            return userFaceUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getProductCount() {
            return productCount;
        }

        public String getApplyCount() {
            return applyCount;
        }

        public String getReportCount() {
            return reportCount;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getReportEndTime() {
            return reportEndTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTypeDesc() {
            return typeDesc;
        }

        public boolean isHead() {
            return head;
        }

        public void setHead(boolean head) {
            this.head = head;
        }
    }

    /**
     * Carousel item: id, type, title, image and a single url, without the count and time fields of
     * a row.
     */
    public static class FocusInfoBean {
        private String id;
        private String type;
        private String title;
        private String imageUrl;
        private String url;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * A magazine issue of the latest-periodical block; the home page keeps the list as it comes.
     */
    public static class LatestPeriodicalBean {
        /**
         * These fields have no getters, so no method here exposes them.
         */
        private String id;
        private String title;
        private String imageUrl;
        private String url;
    }
}
