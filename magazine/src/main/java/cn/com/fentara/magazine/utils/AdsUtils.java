/*
 * Keeps one shared banner ad in a static field and sends counting GET requests forced to the
 * network, skipping empty URLs.
 */
package cn.com.fentara.magazine.utils;

import android.text.TextUtils;

import cn.com.pc.framwork.module.http.HttpManager;
import cn.com.fentara.magazine.bean.Ads;

public class AdsUtils {

  /**
   * banner ad
   */
  public static Ads.BannerAdBean bannerAdBean = null;

  /**
   * 发起统计请求
   */
  public static void incCounterAsyn(String countURL) {
    if (!TextUtils.isEmpty(countURL)) {
      // The plain callback's hooks do nothing, so the reply is dropped.
      HttpManager.getInstance().asyncRequest(countURL, new HttpCallBack(),
          HttpManager.RequestType.FORCE_NETWORK, HttpManager.RequestMode.GET, "", null, null);
    }
  }

}
