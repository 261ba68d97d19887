/*
 * Gives number as a percent of total, truncated to an int and capped at 100; 3 of 4 gives 75.
 */
package cn.com.fentara.magazine.utils;

public class NumUtils {


  /**
   * 计算百分比并且保留整数,结果除以100 即是百分比 (最大100%)
   */
  public static int computePercent(double number, double total) {
    int ret_val = (int) (100 * number / total);
    if (ret_val > 100) {
      ret_val = 100;
    }
    return ret_val;
  }


}
