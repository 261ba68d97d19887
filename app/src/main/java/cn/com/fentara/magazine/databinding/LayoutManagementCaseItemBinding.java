/*
 * Holds typed references to the views of the case item layout: a FrameLayout root with six
 * required children. Either inflate overload loads the layout and passes the root to bind, which
 * looks up each child by id and builds the instance. Callers may also call bind directly on a root
 * that is already inflated. Every field is final and set once in the private constructor, so a
 * binding only ever points at the views found during bind.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.RoundImageView;

/**
 * 案例item
 */
public final class LayoutManagementCaseItemBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, whose return type is narrowed to FrameLayout so
   * callers need no cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clContentItem;

  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView ivHouseType;

  @NonNull
  public final TextView tvMainInfo;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  private LayoutManagementCaseItemBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clContentItem, @NonNull RoundImageView ivCover,
      @NonNull ImageView ivHouseType, @NonNull TextView tvMainInfo, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clContentItem = clContentItem;
    this.ivCover = ivCover;
    this.ivHouseType = ivHouseType;
    this.tvMainInfo = tvMainInfo;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManagementCaseItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManagementCaseItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching
    // here is always false, because inflate with attachment would return the parent instead of
    // this layout's root, and bind needs the root.
    View root = inflater.inflate(R.layout.layout_management_case_item, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManagementCaseItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by name.
    int id;
    missingId: {
      id = R.id.clContentItem;
      // findChildViewById searches the views below rootView, so the root itself never matches any
      // of these ids.
      ConstraintLayout clContentItem = ViewBindings.findChildViewById(rootView, id);
      if (clContentItem == null) {
        break missingId;
      }

      id = R.id.ivCover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivHouseType;
      ImageView ivHouseType = ViewBindings.findChildViewById(rootView, id);
      if (ivHouseType == null) {
        break missingId;
      }

      id = R.id.tvMainInfo;
      TextView tvMainInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMainInfo == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast expects the root to be a FrameLayout; any other root type fails with
      // ClassCastException instead of the missing-view error below.
      return new LayoutManagementCaseItemBinding((FrameLayout) rootView, clContentItem, ivCover,
          ivHouseType, tvMainInfo, tvStatus, tvTitle);
    }
    // Reached only by a break, so id still holds the lookup that failed. For example, a missing
    // ivCover gives a message ending in the name of R.id.ivCover, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
