/*
 * One page of notices: pageCount gives the number of pages and data the entries of this page. Each
 * entry has an id, a type, its text, an article title and topic url, the comment floor, and
 * replyRefs with a face, nickName, createTime and content.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * Replies to and likes of the user's comments (REPLY_AND_SUPORT), one page.
 */
public class Reply {
    /**
     * An unset pageCount reads 0, so a loop that pages until pageCount stops at once.
     */
    private int pageCount;
    /**
     * No initializer, so data is null unless filled; check before iterating.
     */
    private List<DataBean> data;

    public int getPageCount() {
        return pageCount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * messageId is a long, unlike the int ids of the other beans here.
         */
        private long messageId;
        /**
         * messageType is a plain String with no fixed set of values; callers compare its text.
         */
        private String messageType;
        private String content;
        private String articleTitle;
        private String topicUrl;
        /**
         * cmtFloor reads 0 when unset.
         */
        private int cmtFloor;
        /**
         * Null unless filled; check it before reading any of its fields.
         */
        private ReplyRefsBean replyRefs;

        public long getMessageId() {
            return messageId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getContent() {
            return content;
        }

        public String getArticleTitle() {
            return articleTitle;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public int getCmtFloor() {
            return cmtFloor;
        }

        public ReplyRefsBean getReplyRefs() {
            return replyRefs;
        }

        public static class ReplyRefsBean {
            private String face;
            private String nickName;
            private String createTime;
            private String content;

            public String getFace() {
                return face;
            }

            public String getNickName() {
                return nickName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
