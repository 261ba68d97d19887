/*
 * Wraps the framework image loader. initImageLoader makes sure an images folder exists under the
 * app cache directory and then initialises the loader with a default config. The display overloads
 * load a URL or a file into an ImageView using a config whose placeholder and failure image are
 * the same drawable, getBitmap decodes a local file for a listener, and clearCache empties the
 * loader's cache.
 */
package cn.com.fentara.magazine.utils;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import cn.com.pc.framwork.module.imageloader.BitmapLoadingListener;
import cn.com.pc.framwork.module.imageloader.ImageLoader;
import cn.com.pc.framwork.module.imageloader.ImageLoaderConfig;
import cn.com.pc.framwork.module.imageloader.ImageLoadingListener;
import cn.com.fentara.magazine.R;

import java.io.File;

/**
 * 图片加载帮助类
 */
public class ImageLoaderUtil {

  private static final String TAG = "ImageLoaderUtil";

  public static void initImageLoader(Context context) {
    File cacheDir = new File(
        context.getCacheDir().getAbsolutePath() + File.separatorChar + "images");
    if (!cacheDir.exists()) {
      if (!cacheDir.mkdirs()) {
        // A folder that cannot be created fails the call with an unchecked exception instead of
        // carrying on without it.
        throw new RuntimeException("create directory " + cacheDir.getAbsolutePath() + " failed");
      }
    }
    ImageLoaderConfig config = new ImageLoaderConfig.Builder().build();
    ImageLoader.init(context, config);
  }

  /**
   * 显示图片
   */
  public static void display(String url, ImageView imageView) {
    ImageLoader.load(url, imageView, getDefaultImageLoaderConfig(), null);
  }

  /**
   * 显示图片
   */
  public static void display(File url, ImageView imageView) {
    ImageLoader.load(url, imageView, getDefaultImageLoaderConfig(), null);
  }

  /**
   * 显示图片
   */
  public static void display(String url, ImageView imageView, ImageLoadingListener loadingListener) {
    ImageLoader.load(url, imageView, getDefaultImageLoaderConfig(), loadingListener);
  }

  public static void getBitmap(Context context, String path, BitmapLoadingListener listener) {
    // Only logs whether the file exists; a missing file is still handed to the loader.
    Log.i(TAG, "getBitmap: " + new File(path).exists());
    ImageLoader.getBitmap(context, new File(path), listener, 720, 1280);
  }

  public static ImageLoaderConfig getDefaultImageLoaderConfig() {
    // A fresh config is built on every display call.
    return new ImageLoaderConfig.Builder().setImageDefault(R.drawable.default_bbs_690x518)//设置默认显示图片
        .setImageOnFail(R.drawable.default_bbs_690x518)//设置失败显示图片
        .build();
  }

  /**
   * 清空缓存
   */
  public static void clearCache(Context context) {
    ImageLoader.clearCache(context);
  }
}
