/*
 * Forwards log calls to android.util.Log, each method writing only when LOG_LEVEL is strictly
 * greater than its own level constant.
 */
package cn.com.fentara.magazine.utils;

import android.util.Log;

public class LoggerUtils {

  private static final int ERROR = 0x01;
  private static final int WARM = 0x02;
  private static final int INFO = 0x03;
  private static final int DEBUG = 0x04;
  private static final int VERBOSE = 0x05;

  /**
   * ORing 1 to 5 gives 7, above every constant, so all five methods log; setting it to 3 would
   * leave only e and w.
   */
  public static int LOG_LEVEL = ERROR|WARM|INFO|DEBUG|VERBOSE;

  public static void e(String tag,String msg){
    if(LOG_LEVEL > ERROR) Log.e(tag,msg);
  }
  public static void w(String tag,String msg){
    if(LOG_LEVEL > WARM) Log.w(tag,msg);
  }
  public static void i(String tag,String msg){
    if(LOG_LEVEL > INFO) Log.i(tag,msg);
  }
  public static void d(String tag,String msg){
    if(LOG_LEVEL > DEBUG) Log.d(tag,msg);
  }
  public static void v(String tag,String msg){
    if(LOG_LEVEL > VERBOSE) Log.v(tag,msg);
  }
}
