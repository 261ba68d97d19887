/*
 * Holds the list of coin entries. Each entry carries a coin amount, text and creation time, plus
 * indexOfDay and lastOfDay, the only fields with setters.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * The user's coin records (SCORE_RECORD_LIST); indexOfDay and lastOfDay are set by the list.
 */
public class ScoreRecord {
    /**
     * No initializer, so list is null unless filled.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int coin;
        private String content;
        /**
         * createAt is a raw string; grouping entries by day means parsing it outside this class.
         */
        private String createAt;
        /**
         * indexOfDay and lastOfDay default to 0 and false until their setters are called; nothing
         * in this class derives them from createAt.
         */
        private int indexOfDay;
        private boolean lastOfDay;

        public int getCoin() {
            return coin;
        }

        public String getContent() {
            return content;
        }

        public String getCreateAt() {
            return createAt;
        }

        public int getIndexOfDay() {
            return indexOfDay;
        }

        public void setIndexOfDay(int indexOfDay) {
            this.indexOfDay = indexOfDay;
        }

        public boolean isLastOfDay() {
            return lastOfDay;
        }

        public void setLastOfDay(boolean lastOfDay) {
            this.lastOfDay = lastOfDay;
        }
    }
}
