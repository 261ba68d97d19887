/*
 * Holds analytics event names as string constants, so every tracking call can share one spelling
 * of each event.
 */
package cn.com.fentara.magazine.common.sensor;

public class SensorConfig {

    public static final String PChouseloginButtonClick = "PChouseloginButtonClick";//点击登陆按钮
    /**
     * Only the string value is recorded as the event name. Changing a value changes the name
     * recorded from then on, which splits data between the old and new names.
     */
    public static final String PChousehischoicebuttonClick = "PChousehischoicebuttonClick";

    /**
     * Constants without a Click or Expose style suffix name whole actions or screens, such as
     * logging in or opening a view, not a single element.
     */
    public static final String PChouseLogin = "PChouseLogin";
    public static final String PChouseIMOpen = "PChouseIMOpen";
    public static final String PChouseScreen = "PChouseScreen";
    public static final String PChouseSearchResult = "PChouseSearchResult";
    public static final String PChouseSearchResultClick = "PChouseSearchResultClick";
    public static final String PChouseHomePageExposure = "PChouseHomePageExposure";
    /**
     * Expose and Click constants come in pairs for the same element. Dividing one count by the
     * other gives a click-through rate: 5 clicks over 200 exposures gives 2.5%.
     */
    public static final String PChousePopUpAdvExpose = "PChousePopUpAdvExpose";
    public static final String PChousePopUpAdvClick = "PChousePopUpAdvClick";
    public static final String PChouseHomeBannerClick = "PChouseHomeBannerClick";
    public static final String PChouseProductTabClick = "PChouseProductTabClick";
    public static final String PChouseProductExpose = "PChouseProductExpose";
    public static final String PChouseProductClick = "PChouseProductClick";
    public static final String PChouseProductPurchaseClick = "PChouseProductPurchaseClick";
    public static final String PChouseProductLikeClick = "PChouseProductLikeClick";
    public static final String PChouseProductSave = "PChouseProductSave";
    public static final String PChouseProductShare = "PChouseProductShare";
    public static final String PChouseProductFilter = "PChouseProductFilter";
    public static final String PChouseSearchEntranceClick = "PChouseSearchEntranceClick";
    public static final String PChouseEntranceClick = "PChouseEntranceClick";
    public static final String PChouseOpenAdvClick = "PChouseOpenAdvClick";
    public static final String PChouseOpenAdvExpose = "PChouseOpenAdvExpose";
    public static final String PChouseProductBannerClick = "PChouseProductBannerClick";
    public static final String PChouseRegisterWakeup = "PChouseRegisterWakeup";
    public static final String PChouseProductPageExposure = "PChouseProductPageExposure";
    public static final String PChouseDesignerHomepageExposure = "PChouseDesignerHomepageExposure";
    /**
     * View and ViewEnd events bracket one viewing of a detail page or picture atlas. The end value
     * is spelled exactly PChouseContentDetaiViewEnd, so match that string when querying.
     */
    public static final String PChouseContentDetailView = "PChouseContentDetailView";
    public static final String PChouseContentDetaiViewEnd = "PChouseContentDetaiViewEnd";
    public static final String PChouseAtlasPicturesView = "PChouseAtlasPicturesView";
    public static final String PChouseAtlasPicturesViewEnd = "PChouseAtlasPicturesViewEnd";
    public static final String PChouseCommentPanelClick = "PChouseCommentPanelClick";
    /**
     * The value recorded is PChouseClickTheLikeButton, not the field name, so queries must use
     * that string.
     */
    public static final String PChouseLikeButtonClick = "PChouseClickTheLikeButton";
    public static final String PChouseFavoriteButtonClick = "PChouseFavoriteButtonClick";
    public static final String PChouseContentShare = "PChouseContentShare";
    public static final String PChouseMomentsCommentClick = "PChouseMomentsCommentClick";
    public static final String PChouseFollowButtonClick = "PChouseFollowButtonClick";
    public static final String PChouseProductView = "PChouseProductView";
    public static final String PChouseShareCardsShareClick = "PChouseShareCardsShareClick";
    public static final String PChouseContentClick = "PChouseContentClick";
    public static final String PChouseSupplierProductClick = "PChouseSupplierProductClick";
    public static final String PChouseBrandClick = "PChouseBrandClick";
    public static final String PChouseBrandTableExposure = "PChouseBrandTableExposure";
    public static final String PChouseDesignerTableExposure = "PChouseDesignerTableExposure";
    public static final String PChouseDynamicReleaseButtonClick = "PChouseDynamicReleaseButtonClick";
    public static final String PChouseOnlineClick = "PChouseOnlineClick";
    /**
     * Start and End mark the two ends of one video playback.
     */
    public static final String PChouseVideoPlayStart = "PChouseVideoPlayStart";
    public static final String PChouseVideoPlayEnd = "PChouseVideoPlayEnd";
}
