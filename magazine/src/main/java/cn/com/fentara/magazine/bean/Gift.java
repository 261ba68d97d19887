package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * The user's gifts (MY_GIFT_LIST).
 */
public class Gift {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * The label of a gift's state: state 1 is the one that can still be claimed; "select" gifts are
     * lottery prizes, the others ("convert") are exchanged for coins.
     */
    public static String getStringState(String type, int state) {
        boolean select = "select".equals(type);
        switch (state) {
            case 0:
                return "未开始";
            case 1:
                return select ? "立即领取" : "立即兑换";
            case 2:
                return select ? "已领取" : "已兑换";
            case 3:
                return "已抢光";
            default:
                return "已结束";
        }
    }

    public static class DataBean {
        private int giftId;
        private String type;
        private String title;
        private String image;
        private int price;
        private int state;

        public int getGiftId() {
            return giftId;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public int getPrice() {
            return price;
        }

        public int getState() {
            return state;
        }
    }
}
