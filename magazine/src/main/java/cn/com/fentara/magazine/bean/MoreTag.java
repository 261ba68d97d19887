/*
 * Two-level tag catalogue: data holds groups, each with a name and a list of tags that pair an int
 * id with a name. Getters only.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * The tag catalogue (SSF_ALL_TAGS, LOOK_DESIGN_ALL_TAGS): tag groups and their tags.
 */
public class MoreTag {
    /**
     * No initializer, so data is null unless filled, as is each group's subTagList.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String superTagName;
        private List<SubTagListBean> subTagList;

        public String getSuperTagName() {
            return superTagName;
        }

        public List<SubTagListBean> getSubTagList() {
            return subTagList;
        }

        public static class SubTagListBean {
            /**
             * tagId is an int, so a missing id reads 0.
             */
            private int tagId;
            private String tagName;

            public int getTagId() {
                return tagId;
            }

            public String getTagName() {
                return tagName;
            }
        }
    }
}
