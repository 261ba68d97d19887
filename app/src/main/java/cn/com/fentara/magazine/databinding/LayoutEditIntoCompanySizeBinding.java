/*
 * Binds layout_edit_into_company_size, a ConstraintLayout root with seven named children, to final
 * public fields. inflate produces the view tree and hands it to bind. bind walks the ids one by
 * one; the first one not found stops the walk and is reported in a NullPointerException. Because
 * fields are set only in the private constructor, an instance reflects the tree it was bound to.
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

public final class LayoutEditIntoCompanySizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clCompany;

  /**
   * Typed as TextView, so bind accepts any TextView subclass at this id.
   */
  @NonNull
  public final TextView edCompanySize;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvName;

  /**
   * The last lookup in bind, so it is reported missing only when every earlier view was found.
   */
  @NonNull
  public final TextView tvUnit;

  private LayoutEditIntoCompanySizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCompany, @NonNull TextView edCompanySize,
      @NonNull ImageView ivAdd, @NonNull ImageView ivDel, @NonNull ImageView ivMove,
      @NonNull TextView tvName, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.clCompany = clCompany;
    this.edCompanySize = edCompanySize;
    this.ivAdd = ivAdd;
    this.ivDel = ivDel;
    this.ivMove = ivMove;
    this.tvName = tvName;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditIntoCompanySizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates an unattached view whose root layout params are not taken from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditIntoCompanySizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build matching layout params
    // without adding the view; adding is left to the lines below.
    View root = inflater.inflate(R.layout.layout_edit_into_company_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditIntoCompanySizeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any check leaves id on the missing view. For example, if only tvName is absent,
    // the five earlier lookups pass, id becomes R.id.tvName, and the break goes straight to the
    // throw.
    missingId: {
      id = R.id.clCompany;
      ConstraintLayout clCompany = ViewBindings.findChildViewById(rootView, id);
      if (clCompany == null) {
        break missingId;
      }

      id = R.id.edCompanySize;
      TextView edCompanySize = ViewBindings.findChildViewById(rootView, id);
      if (edCompanySize == null) {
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

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the bound view is not a ConstraintLayout.
      return new LayoutEditIntoCompanySizeBinding((ConstraintLayout) rootView, clCompany,
          edCompanySize, ivAdd, ivDel, ivMove, tvName, tvUnit);
    }
    // The message carries the full resource name, e.g. cn.com.fentara.magazine:id/tvUnit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
