package cn.com.fentara.magazine.bean;

/**
 * The ad slots of URL_ADS. The banner is shown as a row (type "0") of the news list, so it is an
 * InforDataBean too; the loading ad is shown by the splash.
 */
public class Ads {
    private BannerAdBean banner;
    private BannerAdBean loading;

    public BannerAdBean getBanner() {
        return banner;
    }

    public BannerAdBean getLoading() {
        return loading;
    }

    public static class BannerAdBean extends HomeData.InforDataBean {
        private String img;
        private String touri;
        private String ccuri;
        private String cc3duri;
        private String vcuri;
        private String vc3duri;

        public String getImg() {
            return img;
        }

        public String getTouri() {
            return touri;
        }

        public String getCcuri() {
            return ccuri;
        }

        public String getCc3duri() {
            return cc3duri;
        }

        public String getVcuri() {
            return vcuri;
        }

        public String getVc3duri() {
            return vc3duri;
        }
    }
}
