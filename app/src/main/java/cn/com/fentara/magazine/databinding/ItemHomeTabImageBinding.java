/*
 * Binds the item_home_tab_image layout, whose root view is itself the single shaped image. No
 * child lookup is needed, and the same view fills both the root and the image field.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.magazine.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeTabImageBinding implements ViewBinding {
  @NonNull
  private final ShapeableImageView rootView;

  @NonNull
  public final ShapeableImageView ivHomeTabImage;

  private ItemHomeTabImageBinding(@NonNull ShapeableImageView rootView,
      @NonNull ShapeableImageView ivHomeTabImage) {
    this.rootView = rootView;
    this.ivHomeTabImage = ivHomeTabImage;
  }

  @Override
  @NonNull
  public ShapeableImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is left to the next step.
    View root = inflater.inflate(R.layout.item_home_tab_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabImageBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at runtime, so a null root fails here with a named
    // exception rather than later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here, not a missing-id error.
    ShapeableImageView ivHomeTabImage = (ShapeableImageView) rootView;

    return new ItemHomeTabImageBinding((ShapeableImageView) rootView, ivHomeTabImage);
  }
}
