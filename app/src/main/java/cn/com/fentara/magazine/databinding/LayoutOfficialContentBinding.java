/*
 * Binds the official-content layout: a ConstraintLayout root holding a selection container, a
 * cover image, a ShadowLayout and two text views. inflate builds the tree from
 * R.layout.layout_official_content, attaches it to the parent only if asked, and hands the root to
 * bind. bind looks up each child by id and fails fast, naming the first one that is absent.
 * clContent is the root itself, not a child.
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
import cn.com.fentara.magazine.modul.widget.ShadowLayout;

public final class LayoutOfficialContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind reuses the cast root rather than searching for an id.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ShadowLayout shadowLayoutSelect;

  @NonNull
  public final TextView tvAddStatus;

  @NonNull
  public final TextView tvContent;

  private LayoutOfficialContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull ConstraintLayout clSelect,
      @NonNull ImageView ivCover, @NonNull ShadowLayout shadowLayoutSelect,
      @NonNull TextView tvAddStatus, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.clSelect = clSelect;
    this.ivCover = ivCover;
    this.shadowLayoutSelect = shadowLayoutSelect;
    this.tvAddStatus = tvAddStatus;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOfficialContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOfficialContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent without
    // adding it. The addView below does the attaching, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_official_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOfficialContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Casting the root throws ClassCastException before any lookup if the view is not a
      // ConstraintLayout.
      ConstraintLayout clContent = (ConstraintLayout) rootView;

      // Lookups run in this fixed order. If both ivCover and tvContent are absent, the exception
      // names ivCover, the earlier one.
      id = R.id.clSelect;
      ConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.shadowLayoutSelect;
      ShadowLayout shadowLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutSelect == null) {
        break missingId;
      }

      id = R.id.tvAddStatus;
      TextView tvAddStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAddStatus == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view.
      return new LayoutOfficialContentBinding((ConstraintLayout) rootView, clContent, clSelect,
          ivCover, shadowLayoutSelect, tvAddStatus, tvContent);
    }
    // Turns the numeric id into its resource name, e.g. cn.com.fentara.magazine:id/ivCover, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
