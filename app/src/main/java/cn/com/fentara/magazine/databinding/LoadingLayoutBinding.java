/*
 * Binds the loading layout, a RelativeLayout root holding one image view, iv_loading. The root is
 * exposed both as rootView and as rlSendLoading. Both inflate overloads build the tree from
 * R.layout.loading_layout and end in bind, which searches for iv_loading and throws
 * NullPointerException naming it when absent.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoading;

  /**
   * Same object as rootView rather than a child found by id.
   */
  @NonNull
  public final RelativeLayout rlSendLoading;

  private LoadingLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoading,
      @NonNull RelativeLayout rlSendLoading) {
    this.rootView = rootView;
    this.ivLoading = ivLoading;
    this.rlSendLoading = rlSendLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only. The addView below attaches the root and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {

    int id;
    missingId: {
      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      // This cast of the root runs only after iv_loading was found. A wrong root type therefore
      // throws ClassCastException after the lookup rather than before it.
      RelativeLayout rlSendLoading = (RelativeLayout) rootView;

      return new LoadingLayoutBinding( (RelativeLayout) rootView, ivLoading, rlSendLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
