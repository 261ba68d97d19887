/*
 * Wraps the exchange list as data: DataBean entries with an id, type, title, image and an integer
 * price, all with getters only.
 */
package cn.com.fentara.magazine.bean;

import java.util.List;

/**
 * The exchange-centre list (EXCHANGE_LIST).
 */
public class Exchange {
    /**
     * No initializer, so data is null when never filled; callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String type;
        private String title;
        private String image;
        /**
         * Unlike the String prices of other beans here, this price is an int and reads 0 when
         * unset.
         */
        private int price;

        public int getId() {
            return id;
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
    }
}
