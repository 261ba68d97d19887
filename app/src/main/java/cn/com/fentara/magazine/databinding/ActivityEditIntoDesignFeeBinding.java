/*
 * Binds R.layout.activity_edit_into_design_fee to typed fields. Inflate builds the tree and hands
 * its root to bind, which finds seven children by id and passes them, with the root, to the
 * private constructor. The children are two EditTexts, edDesignStart and edDesignEnd, three
 * TextViews, a nested ConstraintLayout and a HeadLayout. Binding yields every field non-null, or
 * throws a NullPointerException naming the first id not found.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;

public final class ActivityEditIntoDesignFeeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout nested inside the root, found by id; it is separate from rootView.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final EditText edDesignEnd;

  @NonNull
  public final EditText edDesignStart;

  @NonNull
  public final TextView feeRange;

  @NonNull
  public final TextView feeRangeEnd;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Arguments are positional, and several share a type: two EditTexts and three TextViews.
   * Swapping edDesignEnd and edDesignStart, or feeRange and feeRangeEnd, would still compile but
   * bind the wrong views.
   */
  private ActivityEditIntoDesignFeeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull EditText edDesignEnd,
      @NonNull EditText edDesignStart, @NonNull TextView feeRange, @NonNull TextView feeRangeEnd,
      @NonNull HeadLayout mHeadLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.edDesignEnd = edDesignEnd;
    this.edDesignStart = edDesignStart;
    this.feeRange = feeRange;
    this.feeRangeEnd = feeRangeEnd;
    this.mHeadLayout = mHeadLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is unattached and has no parent-derived layout params.
   */
  @NonNull
  public static ActivityEditIntoDesignFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIntoDesignFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build fitting layout params. Attaching by hand
    // afterwards keeps the layout root, not the parent, as the value handed to bind.
    View root = inflater.inflate(R.layout.activity_edit_into_design_fee, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the field order, so edDesignEnd is checked before edDesignStart. If both are
   * absent, the message names edDesignEnd.
   */
  @NonNull
  public static ActivityEditIntoDesignFeeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.edDesignEnd;
      EditText edDesignEnd = ViewBindings.findChildViewById(rootView, id);
      if (edDesignEnd == null) {
        break missingId;
      }

      id = R.id.edDesignStart;
      EditText edDesignStart = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The root must be a ConstraintLayout for this
      // cast to succeed.
      return new ActivityEditIntoDesignFeeBinding((ConstraintLayout) rootView, clContent, edDesignEnd,
          edDesignStart, feeRange, feeRangeEnd, mHeadLayout, tvName);
    }
    // The id holds the failed lookup's id, which getResourceName turns into its readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
