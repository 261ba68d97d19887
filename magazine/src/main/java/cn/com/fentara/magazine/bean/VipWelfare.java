/*
 * Holds the welfare entries as a list of DataBean items, each with an image, title, topic link and
 * welfare type string; all of them are read-only and stay null until set reflectively.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * The member welfare list (VIP_WELFARE_LIST).
 */
public class VipWelfare {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String title;
        private String topicUrl;
        private String welfareType;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getTopicUrl() {
            return topicUrl;
        }

        public String getWelfareType() {
            return welfareType;
        }
    }
}
