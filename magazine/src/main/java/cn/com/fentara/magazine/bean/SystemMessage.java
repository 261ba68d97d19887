/*
 * Wraps one page of messages: pageCount next to resultList, whose ResultListBean entries each
 * carry an article id, links, text, type and time. Only getters exist, so the fields are set
 * reflectively and otherwise stay null or zero.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * System messages (SYSTEM_MESSAGE), one page.
 */
public class SystemMessage {
    private int pageCount;
    /**
     * This is null, not empty, when it was never set, so callers that iterate it need a null
     * check.
     */
    private List<ResultListBean> resultList;

    public int getPageCount() {
        return pageCount;
    }

    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        /**
         * Being a long, this reads 0 rather than null when absent, unlike the String fields.
         */
        private long articleId;
        private String articleUrl;
        private String content;
        private String imgae;
        private String messageType;
        private String subType;
        private String time;
        private String title;
        private String topicUrl;
        private String wapUrl;

        public long getArticleId() {
            return articleId;
        }

        public String getArticleUrl() {
            return articleUrl;
        }

        public String getContent() {
            return content;
        }

        public String getImgae() {
            return imgae;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getSubType() {
            return subType;
        }

        public String getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public String getWapUrl() {
            return wapUrl;
        }
    }
}
