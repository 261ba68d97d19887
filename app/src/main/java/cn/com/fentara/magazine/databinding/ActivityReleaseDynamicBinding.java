/*
 * Wraps the activity_release_dynamic layout in an object that holds typed references to ten of its
 * child views, including two ShadowLayout containers and a HeadLayout from the app's own widget
 * packages. inflate passes the new tree to bind, bind looks up every ID in a fixed order, and only
 * a fully resolved set reaches the private constructor. A missing child ends in a
 * NullPointerException that names its resource ID, so no field is null on a constructed instance.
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
import cn.com.fentara.magazine.common.widget.HeadLayout;
import cn.com.fentara.magazine.modul.widget.ShadowLayout;

public final class ActivityReleaseDynamicBinding implements ViewBinding {
  /**
   * Comes from bind's argument cast to ConstraintLayout, so the layout root must be that type, or
   * bind throws ClassCastException after the lookups succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView add;

  @NonNull
  public final ConstraintLayout clSelect;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final ShadowLayout shadowLayoutAdd;

  @NonNull
  public final ShadowLayout shadowLayoutSelect;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvOfficial;

  @NonNull
  public final TextView tvY;

  private ActivityReleaseDynamicBinding(@NonNull ConstraintLayout rootView, @NonNull TextView add,
      @NonNull ConstraintLayout clSelect, @NonNull ImageView ivSelect,
      @NonNull HeadLayout mHeadLayout, @NonNull ShadowLayout shadowLayoutAdd,
      @NonNull ShadowLayout shadowLayoutSelect, @NonNull TextView tvContent, @NonNull TextView tvCount,
      @NonNull TextView tvOfficial, @NonNull TextView tvY) {
    this.rootView = rootView;
    this.add = add;
    this.clSelect = clSelect;
    this.ivSelect = ivSelect;
    this.mHeadLayout = mHeadLayout;
    this.shadowLayoutAdd = shadowLayoutAdd;
    this.shadowLayoutSelect = shadowLayoutSelect;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvOfficial = tvOfficial;
    this.tvY = tvY;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached, using parent only for layout parameters, then adds the root by hand if
   * asked; parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static ActivityReleaseDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_release_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReleaseDynamicBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // The first absent view in this order decides which ID the error names; with both ivSelect
      // and tvY missing, the break happens at ivSelect.
      id = R.id.add;
      TextView add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.clSelect;
      ConstraintLayout clSelect = ViewBindings.findChildViewById(rootView, id);
      if (clSelect == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.shadowLayoutAdd;
      // The result is assigned to the app's ShadowLayout type, so the views with this ID and
      // shadowLayoutSelect must be that class or a subclass, or a ClassCastException is thrown.
      ShadowLayout shadowLayoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutAdd == null) {
        break missingId;
      }

      id = R.id.shadowLayoutSelect;
      ShadowLayout shadowLayoutSelect = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayoutSelect == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvOfficial;
      TextView tvOfficial = ViewBindings.findChildViewById(rootView, id);
      if (tvOfficial == null) {
        break missingId;
      }

      id = R.id.tvY;
      TextView tvY = ViewBindings.findChildViewById(rootView, id);
      if (tvY == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeeded.
      return new ActivityReleaseDynamicBinding((ConstraintLayout) rootView, add, clSelect, ivSelect,
          mHeadLayout, shadowLayoutAdd, shadowLayoutSelect, tvContent, tvCount, tvOfficial, tvY);
    }
    // Converts the failing ID to its package:type/entry name, so a missing tvY gives a message
    // ending in id/tvY rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
