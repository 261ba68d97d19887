/*
 * Gives typed access to an image and a material text view inside the item_home_top_navigation
 * layout, under a constraint-layout root. Inflate builds the view tree, adds it to the given
 * parent if asked, and hands it to bind. bind looks up both children and builds the binding only
 * when both exist.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

import com.google.android.material.textview.MaterialTextView;

public final class ItemHomeTopNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgHomeTopNavigation;

  @NonNull
  public final MaterialTextView tvHomeTopNavigation;

  private ItemHomeTopNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgHomeTopNavigation,
      @NonNull MaterialTextView tvHomeTopNavigation) {
    this.rootView = rootView;
    this.imgHomeTopNavigation = imgHomeTopNavigation;
    this.tvHomeTopNavigation = tvHomeTopNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTopNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTopNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_home_top_navigation, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTopNavigationBinding bind(@NonNull View rootView) {
    int id;
    // The image is looked up first and the text second. If both are absent, the message names
    // img_home_top_navigation.
    missingId: {
      id = R.id.img_home_top_navigation;
      ImageView imgHomeTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (imgHomeTopNavigation == null) {
        break missingId;
      }

      id = R.id.tv_home_top_navigation;
      MaterialTextView tvHomeTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTopNavigation == null) {
        break missingId;
      }

      return new ItemHomeTopNavigationBinding((ConstraintLayout) rootView, imgHomeTopNavigation,
          tvHomeTopNavigation);
    }
    // An id missing from the resources would make getResourceName throw its own exception instead
    // of reaching the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
