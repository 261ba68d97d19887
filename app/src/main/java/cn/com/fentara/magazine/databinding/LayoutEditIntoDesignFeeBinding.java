/*
 * Binds layout_edit_into_design_fee, a ConstraintLayout root holding nine named child views, to
 * final public fields. Both inflate overloads create the layout and finish in bind, which can also
 * be called on a view inflated elsewhere. bind checks the children in a fixed order and returns
 * only when all nine exist. Otherwise it throws, naming the first missing view, so a returned
 * instance has no null field.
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

public final class LayoutEditIntoDesignFeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Both ed fields are typed as TextView, so bind accepts any TextView subclass at these ids.
   */
  @NonNull
  public final TextView edDesignEnd;

  @NonNull
  public final TextView edDesignStart;

  @NonNull
  public final TextView feeRange;

  @NonNull
  public final TextView feeRangeEnd;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters follow the same order as the lookups in bind, which is the only caller.
   */
  private LayoutEditIntoDesignFeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextView edDesignEnd,
      @NonNull TextView edDesignStart, @NonNull TextView feeRange, @NonNull TextView feeRangeEnd,
      @NonNull ImageView ivAdd, @NonNull ImageView ivDel, @NonNull ImageView ivMove,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.edDesignEnd = edDesignEnd;
    this.edDesignStart = edDesignStart;
    this.feeRange = feeRange;
    this.feeRangeEnd = feeRangeEnd;
    this.ivAdd = ivAdd;
    this.ivDel = ivDel;
    this.ivMove = ivMove;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditIntoDesignFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached and the layout params declared on the root in the
    // layout are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditIntoDesignFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent is used only for layout params; attaching happens below
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_into_design_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditIntoDesignFeeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed check breaks out here and skips the return. For example, if the first six views
    // are found and ivDel is missing, id holds R.id.ivDel when the block is left, and the throw
    // reports it.
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // edDesignEnd is looked up before edDesignStart, so if both are missing the message names
      // edDesignEnd.
      id = R.id.edDesignEnd;
      TextView edDesignEnd = ViewBindings.findChildViewById(rootView, id);
      if (edDesignEnd == null) {
        break missingId;
      }

      id = R.id.edDesignStart;
      TextView edDesignStart = ViewBindings.findChildViewById(rootView, id);
      if (edDesignStart == null) {
        break missingId;
      }

      id = R.id.feeRange;
      TextView feeRange = ViewBindings.findChildViewById(rootView, id);
      if (feeRange == null) {
        break missingId;
      }

      id = R.id.feeRangeEnd;
      TextView feeRangeEnd = ViewBindings.findChildViewById(rootView, id);
      if (feeRangeEnd == null) {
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

      // Reached only after all nine views were found; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new LayoutEditIntoDesignFeeBinding((ConstraintLayout) rootView, clContent, edDesignEnd,
          edDesignStart, feeRange, feeRangeEnd, ivAdd, ivDel, ivMove, tvName);
    }
    // The message carries the full resource name, e.g. cn.com.fentara.magazine:id/feeRange.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
