/*
 * Binds R.layout.activity_edit_into_design_into. Inflate builds the tree and passes its root to
 * bind, which finds edInto, mHeadLayout and tvName and stores them with the ConstraintLayout root.
 * A missing id throws a NullPointerException naming it, so a returned binding never has a null
 * field.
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

public final class ActivityEditIntoDesignIntoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edInto;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Only bind calls this constructor, after all three lookups have succeeded.
   */
  private ActivityEditIntoDesignIntoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edInto, @NonNull HeadLayout mHeadLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.edInto = edInto;
    this.mHeadLayout = mHeadLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no parent layout params.
   */
  @NonNull
  public static ActivityEditIntoDesignIntoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIntoDesignIntoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. Manual attaching ensures bind receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit_into_design_into, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks edInto, then mHeadLayout, then tvName, and reports only the first one missing.
   */
  @NonNull
  public static ActivityEditIntoDesignIntoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.edInto;
      EditText edInto = ViewBindings.findChildViewById(rootView, id);
      if (edInto == null) {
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

      // The cast throws a ClassCastException unless the layout's top element is a
      // ConstraintLayout.
      return new ActivityEditIntoDesignIntoBinding((ConstraintLayout) rootView, edInto, mHeadLayout,
          tvName);
    }
    // The id still holds the id whose lookup failed, resolved here to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
