/*
 * Binds the layout_ue layout: a ConstraintLayout root holding three image views (exception,
 * no-data, loading) and a no-data text view. inflate builds the tree, attaches it to the parent
 * only on request, and hands it to bind. bind finds the four children by id in order and builds
 * the binding only when all of them exist. Otherwise it throws NullPointerException with the
 * resource name of the first missing id.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutUeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivException;

  @NonNull
  public final ImageView ivNodata;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final TextView tvNodataInfo;

  private LayoutUeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivException,
      @NonNull ImageView ivNodata, @NonNull ImageView loading,
      @NonNull TextView tvNodataInfo) {
    this.rootView = rootView;
    this.ivException = ivException;
    this.ivNodata = ivNodata;
    this.loading = loading;
    this.tvNodataInfo = tvNodataInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent contributes layout params only. The addView below does the attaching and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_ue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // These ids use underscores while the fields use camel case. A missing first view is
      // therefore reported under its resource name iv_exception, not ivException.
      id = R.id.iv_exception;
      ImageView ivException = ViewBindings.findChildViewById(rootView, id);
      if (ivException == null) {
        break missingId;
      }

      id = R.id.iv_nodata;
      ImageView ivNodata = ViewBindings.findChildViewById(rootView, id);
      if (ivNodata == null) {
        break missingId;
      }

      id = R.id.loading;
      ImageView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tv_nodata_info;
      TextView tvNodataInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNodataInfo == null) {
        break missingId;
      }

      // The root cast runs only after all four lookups succeed, so a wrong root type surfaces as
      // ClassCastException.
      return new LayoutUeBinding((ConstraintLayout) rootView, ivException, ivNodata, loading,
          tvNodataInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
