/*
 * Writes info logs under one fixed tag, but only after setEnable(true); the flag starts false, so
 * nothing is logged by default.
 */
package cn.com.fentara.magazine.utils;

import android.util.Log;

public class Debug {

  private static final String TAG = "wjdlike";

  private static boolean enabled = false;

  public static void setEnable(boolean isEnable) {
    enabled = isEnable;
  }

  public static void i(String message) {
    if (enabled) {
      Log.i(TAG, message);
    }
  }

}
