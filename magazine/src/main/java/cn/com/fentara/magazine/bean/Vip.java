package cn.com.fentara.magazine.bean;

/**
 * The vip guide pages the personal page keeps in Env.
 */
public class Vip {
    private String guide;
    private String vipStep;
    private String getScore_iphone;

    public String getGuide() {
        return guide;
    }

    public String getVipStep() {
        return vipStep;
    }

    public String getGetScore_iphone() {
        return getScore_iphone;
    }
}
