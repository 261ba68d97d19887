/*
 * Builds a captcha dialog for an activity, attaches the click handler and returns it; this method
 * never calls show itself.
 */
package cn.com.fentara.magazine.utils;

import android.app.Activity;

import cn.com.fentara.magazine.ui.dialog.CaptchaDialog;

public class DialogUtils {


  /**
   * 创建验证码对话框
   */
  public static CaptchaDialog showCaptchaDialog(Activity context, CaptchaDialog.OnClickEvent event) {
    CaptchaDialog dialog = new CaptchaDialog(context);
    dialog.setEvent(event);
    return dialog;
  }

}
