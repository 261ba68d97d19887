/*
 * Binds the slider_captcha_dialog_layout layout, whose only bound child is a SliderCaptchaView
 * under a ConstraintLayout root. The inflate overloads build the hierarchy and call bind. bind
 * either returns a binding holding that view or throws a NullPointerException naming its id.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.sliderCaptcha.SliderCaptchaView;

public final class SliderCaptchaDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SliderCaptchaView sliderCaptchaView;

  private SliderCaptchaDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull SliderCaptchaView sliderCaptchaView) {
    this.rootView = rootView;
    this.sliderCaptchaView = sliderCaptchaView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCaptchaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderCaptchaDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; the explicit addView attaches the view and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.slider_captcha_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderCaptchaDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, id always names slider_captcha_view when the block breaks.
      id = R.id.slider_captcha_view;
      SliderCaptchaView sliderCaptchaView = ViewBindings.findChildViewById(rootView, id);
      if (sliderCaptchaView == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new SliderCaptchaDialogLayoutBinding((ConstraintLayout) rootView, sliderCaptchaView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
