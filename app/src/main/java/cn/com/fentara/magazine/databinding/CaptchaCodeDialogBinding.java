/*
 * Binds the captcha_code_dialog layout, whose RelativeLayout root holds two Buttons, an EditText,
 * an ImageView, a LinearLayout, two TextViews and a plain View. bind finds these views by id in a
 * fixed order. The first missing one stops the search and is reported by resource name in a
 * NullPointerException. Both inflate overloads end in bind, and the private constructor only
 * stores what bind found.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class CaptchaCodeDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancle;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText edtCodeInput;

  @NonNull
  public final ImageView ivCaptcha;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvInfo;

  /**
   * Typed only as View, so any view class under view_line satisfies the lookup; callers get no
   * subclass methods from this field.
   */
  @NonNull
  public final View viewLine;

  private CaptchaCodeDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancle,
      @NonNull Button btnSure, @NonNull EditText edtCodeInput, @NonNull ImageView ivCaptcha,
      @NonNull LinearLayout llCode, @NonNull TextView tvError, @NonNull TextView tvInfo,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.btnCancle = btnCancle;
    this.btnSure = btnSure;
    this.edtCodeInput = edtCodeInput;
    this.ivCaptcha = ivCaptcha;
    this.llCode = llCode;
    this.tvError = tvError;
    this.tvInfo = tvInfo;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CaptchaCodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but not attaching lets the root take LayoutParams from that parent; when
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static CaptchaCodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.captcha_code_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of captcha_code_dialog; rootView is cast to RelativeLayout only after all
   * eight lookups succeed, and another root type fails there with ClassCastException.
   */
  @NonNull
  public static CaptchaCodeDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Typed lookups such as this one throw ClassCastException when assigned if the view under
      // the id is of another class; only the missing-view case reaches the labeled exit.
      id = R.id.btn_cancle;
      Button btnCancle = ViewBindings.findChildViewById(rootView, id);
      if (btnCancle == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.edt_code_input;
      EditText edtCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (edtCodeInput == null) {
        break missingId;
      }

      id = R.id.iv_captcha;
      ImageView ivCaptcha = ViewBindings.findChildViewById(rootView, id);
      if (ivCaptcha == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      id = R.id.tv_error;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // Because the local is a plain View, this lookup can fail only when the id is absent, never
      // because of the view's class.
      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      return new CaptchaCodeDialogBinding((RelativeLayout) rootView, btnCancle, btnSure,
          edtCodeInput, ivCaptcha, llCode, tvError, tvInfo, viewLine);
    }
    // For example, if only tv_info is missing, the five earlier lookups succeed, id is left at
    // R.id.tv_info, and the message carries that id's resource name; view_line is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
