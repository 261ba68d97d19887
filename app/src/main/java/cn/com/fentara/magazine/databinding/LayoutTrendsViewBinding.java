/*
 * Binds the trends view layout: a ConstraintLayout root, also exposed as clContent, with a status
 * image, two RoundImageViews and two text views. inflate creates the tree from
 * R.layout.layout_trends_view, optionally attaches it to the given parent, and passes the root to
 * bind. bind casts the root first, then searches for the five children in order. It throws with
 * the resource name of the first one missing.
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
import cn.com.fentara.magazine.common.widget.RoundImageView;

public final class LayoutTrendsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root instead of searching for an id.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RoundImageView ivTrendsIm;

  /**
   * A separate RoundImageView from ivTrendsIm, found under its own id.
   */
  @NonNull
  public final RoundImageView ivTrendsImBg;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvTrends;

  private LayoutTrendsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ImageView ivStatus,
      @NonNull RoundImageView ivTrendsIm, @NonNull RoundImageView ivTrendsImBg,
      @NonNull TextView tvChange, @NonNull TextView tvTrends) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivStatus = ivStatus;
    this.ivTrendsIm = ivTrendsIm;
    this.ivTrendsImBg = ivTrendsImBg;
    this.tvChange = tvChange;
    this.tvTrends = tvTrends;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTrendsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTrendsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attachment happens through the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_trends_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTrendsViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup when the root is not a ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ivTrendsIm;
      RoundImageView ivTrendsIm = ViewBindings.findChildViewById(rootView, id);
      if (ivTrendsIm == null) {
        break missingId;
      }

      // If both image ids are missing, the message names ivTrendsIm, because it is checked first.
      id = R.id.ivTrendsImBg;
      RoundImageView ivTrendsImBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTrendsImBg == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvTrends;
      TextView tvTrends = ViewBindings.findChildViewById(rootView, id);
      if (tvTrends == null) {
        break missingId;
      }

      return new LayoutTrendsViewBinding((ConstraintLayout) rootView, clContent, ivStatus,
          ivTrendsIm, ivTrendsImBg, tvChange, tvTrends);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
