/*
 * Opens a screen chosen by the "type" entry of a string map, copying other entries into intent
 * extras. Types "1" and "3" open ArticleActivity and AdSpecialActivity with the image URL, title
 * and URL; "6" to "10" open the shared React Native activity with a view name and the id, wrapped
 * in JSON text for 8, 9 and 10. Any other type does nothing.
 */
package cn.com.fentara.magazine.utils;

import android.app.Activity;
import android.content.Intent;

import cn.com.fentara.magazine.module.home.AdSpecialActivity;
import cn.com.fentara.magazine.module.home.ArticleActivity;
import cn.com.fentara.magazine.reactnative.ReactNativeCommonActivity;

import java.util.HashMap;

public class JumpUtil {

  /**
   * 根据不同类型跳转到不同界面
   */
  public static void jump(Activity activity, HashMap<String, String> params) {
    // Missing keys come back null and are passed on as null extras.
    String type = params.get("type");
    String id = params.get("id");
    String title = params.get("title");
    String imageUrl = params.get("imageUrl");
    String url = params.get("url");
    // A map without "type" makes this String switch throw NullPointerException.
    switch (type) {
      case "1": //新闻文章
        Intent intent = new Intent(activity, ArticleActivity.class);
        intent.putExtra("imageUrl", imageUrl);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        activity.startActivity(intent);
        break;
      // Unlike type 1, this route sends no id.
      case "3": //专题
        Intent intent2 = new Intent(activity, AdSpecialActivity.class);
        intent2.putExtra("imageUrl", imageUrl);
        intent2.putExtra("title", title);
        intent2.putExtra("url", url);
        activity.startActivity(intent2);
        break;
      case "6":
        Intent intent3 = new Intent(activity, ReactNativeCommonActivity.class);
        intent3.putExtra("viewName", "tryoutDetail");
        // Types 6 and 7 pass the raw id text as data.
        intent3.putExtra("data", id);
        activity.startActivity(intent3);
        break;
      case "7":
        Intent intent4 = new Intent(activity, ReactNativeCommonActivity.class);
        intent4.putExtra("viewName", "tryoutReport");
        intent4.putExtra("data", id);
        activity.startActivity(intent4);
        break;
      case "8":
        Intent intent5 = new Intent(activity, ReactNativeCommonActivity.class);
        intent5.putExtra("viewName", "originalityDetail");
        // The id goes in unquoted, so id "42" becomes {"id":42}.
        intent5.putExtra("data", "{\"id\":" + id + "}");
        activity.startActivity(intent5);
        break;
      case "9":
        Intent intent6 = new Intent(activity, ReactNativeCommonActivity.class);
        intent6.putExtra("viewName", "designDetail");
        // For id "42" this gives {"designDetailId":42,"designerId":null}.
        intent6.putExtra("data", "{\"designDetailId\":" + id + ",\"designerId\":null}");
        activity.startActivity(intent6);
        break;
      case "10":
        Intent intent7 = new Intent(activity, ReactNativeCommonActivity.class);
        intent7.putExtra("viewName", "articleDetail");
        intent7.putExtra("data", "{\"recommendId\":" + id + ",\"designerId\":null}");
        activity.startActivity(intent7);
        break;
      default:
        break;
    }
  }
}
