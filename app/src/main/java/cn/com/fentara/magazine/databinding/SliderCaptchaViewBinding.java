/*
 * Binds the slider_captcha_view layout: four ImageViews, a TextView and a Button under a
 * ConstraintLayout root. The inflate overloads build that hierarchy and pass its root to bind.
 * bind resolves the six children one by one and hands them to the private constructor. An instance
 * therefore exists only when all six views were found; otherwise the first missing id is reported
 * in a NullPointerException.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

/**
 * A view binding for the {@code slider_captcha_view.xml} layout root {@link #rootView}.
 * <p>
 * The purpose of a view binding is to provide direct access to the {@linkplain #rootView view
 * hierarchy referred to by the layout}. Methods on an instance of this class provide that access.
 * The {@linkplain #inflate(LayoutInflater) inflate methods} inflate the XML layout to instantiate
 * the view hierarchy.
 */
public final class SliderCaptchaViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bigImage;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView fleshButton;

  @NonNull
  public final TextView sliderBg;

  @NonNull
  public final Button sliderBtn;

  @NonNull
  public final ImageView smallImage;

  /**
   * Only bind calls this, after each lookup succeeded; the fields are final, so the binding keeps
   * these exact views.
   */
  private SliderCaptchaViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bigImage, @NonNull ImageView closeImage, @NonNull ImageView fleshButton,
      @NonNull TextView sliderBg, @NonNull Button sliderBtn, @NonNull ImageView smallImage) {
    this.rootView = rootView;
    this.bigImage = bigImage;
    this.closeImage = closeImage;
    this.fleshButton = fleshButton;
    this.sliderBg = sliderBg;
    this.sliderBtn = sliderBtn;
    this.smallImage = smallImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SliderCaptchaViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, leaving the root unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SliderCaptchaViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.slider_captcha_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SliderCaptchaViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order big_image, closeImage, flesh_button, slider_bg, slider_btn,
      // small_image. If both flesh_button and small_image are missing, the error names
      // flesh_button.
      id = R.id.big_image;
      ImageView bigImage = ViewBindings.findChildViewById(rootView, id);
      if (bigImage == null) {
        break missingId;
      }

      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.flesh_button;
      ImageView fleshButton = ViewBindings.findChildViewById(rootView, id);
      if (fleshButton == null) {
        break missingId;
      }

      id = R.id.slider_bg;
      TextView sliderBg = ViewBindings.findChildViewById(rootView, id);
      if (sliderBg == null) {
        break missingId;
      }

      id = R.id.slider_btn;
      // Assigned to a Button local, so the layout must place a Button or subclass under
      // slider_btn, or a ClassCastException is thrown.
      Button sliderBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliderBtn == null) {
        break missingId;
      }

      id = R.id.small_image;
      ImageView smallImage = ViewBindings.findChildViewById(rootView, id);
      if (smallImage == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The root cast requires a ConstraintLayout,
      // or it throws ClassCastException.
      return new SliderCaptchaViewBinding((ConstraintLayout) rootView, bigImage, closeImage,
          fleshButton, sliderBg, sliderBtn, smallImage);
    }
    // id still holds the failing step's value, which getResourceName resolves to a
    // package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
