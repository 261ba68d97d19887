/*
 * Read-only view of one gift's detail. With getters only, the fields keep their defaults (null,
 * and 0 for state) unless something writes the private fields directly.
 */
package cn.com.fentara.magazine.bean;

/**
 * An exchange gift (EXCHANGE_GIFT_DETAIL).
 */
public class ExcGiftDetail {
    private String name;
    private String price;
    private String url;
    private String description;
    private String instr;
    /**
     * The begin and end times are raw strings, with no parsing and no check that one comes before
     * the other.
     */
    private String begintime;
    private String endtime;
    /**
     * An unchecked int; an unset state reads 0.
     */
    private int state;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public String getInstr() {
        return instr;
    }

    public String getBegintime() {
        return begintime;
    }

    public String getEndtime() {
        return endtime;
    }

    public int getState() {
        return state;
    }
}
