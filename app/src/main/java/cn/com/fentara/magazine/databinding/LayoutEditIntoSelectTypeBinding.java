/*
 * Wraps the layout_edit_into_select_type layout. Either inflate overload leads to bind, which
 * finds clCompany, four ImageViews and two TextViews by id beneath the root. The fields are final
 * and hold the views exactly as found at bind time, so callers set listeners and text on them
 * directly. If any view is absent, bind throws before an instance exists.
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

public final class LayoutEditIntoSelectTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCompany;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSelectType;

  private LayoutEditIntoSelectTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCompany, @NonNull ImageView ivAdd, @NonNull ImageView ivDel,
      @NonNull ImageView ivDown, @NonNull ImageView ivMove, @NonNull TextView tvName,
      @NonNull TextView tvSelectType) {
    this.rootView = rootView;
    this.clCompany = clCompany;
    this.ivAdd = ivAdd;
    this.ivDel = ivDel;
    this.ivDown = ivDown;
    this.ivMove = ivMove;
    this.tvName = tvName;
    this.tvSelectType = tvSelectType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditIntoSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout parameters from a container, and nothing
    // is attached; the caller adds the root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditIntoSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and only added to parent when attachToParent is true. That
    // case needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.layout_edit_into_select_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditIntoSelectTypeBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in field order, and each one records its id first. If ivDown is absent,
    // the block breaks at the fourth lookup with id equal to R.id.ivDown, and the three later
    // views are never searched.
    missingId: {
      id = R.id.clCompany;
      ConstraintLayout clCompany = ViewBindings.findChildViewById(rootView, id);
      if (clCompany == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivDown;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvSelectType;
      TextView tvSelectType = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectType == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top element is another type fails
      // here with a ClassCastException rather than the missing-view error.
      return new LayoutEditIntoSelectTypeBinding((ConstraintLayout) rootView, clCompany, ivAdd,
          ivDel, ivDown, ivMove, tvName, tvSelectType);
    }
    // The id left over from the failed lookup is turned into its resource name, and the exception
    // message is built from that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
