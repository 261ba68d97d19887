/*
 * Gives typed access to the item_home_tab_ad layout: a constraint-layout root holding a shaped ad
 * image and a cancel icon. Both inflate overloads build the view tree and pass it to bind, and
 * bind can also take a view that is already inflated. bind finds each child once, and the binding
 * then only hands out those references.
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

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemHomeTabAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView ivAd;

  @NonNull
  public final ImageView ivCancelAd;

  private ItemHomeTabAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView ivAd, @NonNull ImageView ivCancelAd) {
    this.rootView = rootView;
    this.ivAd = ivAd;
    this.ivCancelAd = ivCancelAd;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTabAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTabAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent but not attaching lets the inflater build layout params from the parent.
    // The add happens in the next step, and only when asked.
    View root = inflater.inflate(R.layout.item_home_tab_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTabAdBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view that
    // was not found. For example, a layout without iv_cancel_ad skips the constructor and reaches
    // the throw with that id.
    missingId: {
      id = R.id.iv_ad;
      ShapeableImageView ivAd = ViewBindings.findChildViewById(rootView, id);
      if (ivAd == null) {
        break missingId;
      }

      id = R.id.iv_cancel_ad;
      ImageView ivCancelAd = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelAd == null) {
        break missingId;
      }

      return new ItemHomeTabAdBinding((ConstraintLayout) rootView, ivAd, ivCancelAd);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
