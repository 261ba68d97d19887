/*
 * Binds the management info layout, made of a ConstraintLayout root with one ImageView and four
 * TextViews. inflate creates the views and hands the root to bind; bind checks that each required
 * child exists before it builds the instance. The fields are public and final, so callers read the
 * views directly without further lookups.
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

public final class LayoutManagementInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mHeaderIv;

  @NonNull
  public final TextView mOrgan;

  @NonNull
  public final TextView tvChangeBg;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private LayoutManagementInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView mHeaderIv, @NonNull TextView mOrgan, @NonNull TextView tvChangeBg,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.mHeaderIv = mHeaderIv;
    this.mOrgan = mOrgan;
    this.tvChangeBg = tvChangeBg;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManagementInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManagementInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. Attachment stays off here so that the
    // returned view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.layout_management_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManagementInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by name.
    int id;
    // id is reassigned before every lookup, so after a break it names the view that was missing.
    // The lookups run in field order, starting with mHeaderIv.
    missingId: {
      id = R.id.mHeaderIv;
      ImageView mHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderIv == null) {
        break missingId;
      }

      id = R.id.mOrgan;
      TextView mOrgan = ViewBindings.findChildViewById(rootView, id);
      if (mOrgan == null) {
        break missingId;
      }

      id = R.id.tvChangeBg;
      TextView tvChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBg == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five children were found; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new LayoutManagementInfoBinding((ConstraintLayout) rootView, mHeaderIv, mOrgan,
          tvChangeBg, tvName, tvTitle);
    }
    // getResourceName turns the int id into a readable name, such as one ending in id/mOrgan when
    // mOrgan is missing, so the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
