/*
 * Binds R.layout.activity_edit_into_company_size to typed fields. Inflate produces the tree and
 * forwards its root to bind, which finds five children by id and passes them, with the root, to
 * the private constructor. Besides the root, the layout holds a nested ConstraintLayout,
 * clCompany, which bind finds by id like any other child. A missing id aborts binding with a
 * NullPointerException that names it.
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

public final class ActivityEditIntoCompanySizeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout inside the root, distinct from rootView. It is found by its own id, while
   * the root is obtained only by casting.
   */
  @NonNull
  public final ConstraintLayout clCompany;

  @NonNull
  public final EditText edCompanySize;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvUnit;

  /**
   * Only bind calls this constructor, once every lookup has returned a view.
   */
  private ActivityEditIntoCompanySizeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCompany, @NonNull EditText edCompanySize,
      @NonNull HeadLayout mHeadLayout, @NonNull TextView tvName, @NonNull TextView tvUnit) {
    this.rootView = rootView;
    this.clCompany = clCompany;
    this.edCompanySize = edCompanySize;
    this.mHeadLayout = mHeadLayout;
    this.tvName = tvName;
    this.tvUnit = tvUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, leaving the root unattached and without parent layout params.
   */
  @NonNull
  public static ActivityEditIntoCompanySizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIntoCompanySizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit_into_company_size, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup order is clCompany, edCompanySize, mHeadLayout, tvName, tvUnit, and it decides
   * which id is reported. With edCompanySize and tvUnit both absent, the message names
   * edCompanySize.
   */
  @NonNull
  public static ActivityEditIntoCompanySizeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.clCompany;
      ConstraintLayout clCompany = ViewBindings.findChildViewById(rootView, id);
      if (clCompany == null) {
        break missingId;
      }

      id = R.id.edCompanySize;
      EditText edCompanySize = ViewBindings.findChildViewById(rootView, id);
      if (edCompanySize == null) {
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

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws a ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityEditIntoCompanySizeBinding((ConstraintLayout) rootView, clCompany,
          edCompanySize, mHeadLayout, tvName, tvUnit);
    }
    // The id still holds the id whose lookup failed, and this resolves it to its
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
