/*
 * Binds R.layout.activity_edit_into_company_info. Inflate builds the tree and passes its root to
 * bind, which finds an EditText, a HeadLayout and a TextView by id and stores them with the
 * ConstraintLayout root. A returned binding therefore has all three fields non-null; otherwise
 * bind throws a NullPointerException naming the first id not found.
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

public final class ActivityEditIntoCompanyInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edCompanyName;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private ActivityEditIntoCompanyInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edCompanyName, @NonNull HeadLayout mHeadLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.edCompanyName = edCompanyName;
    this.mHeadLayout = mHeadLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static ActivityEditIntoCompanyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIntoCompanyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done by hand so bind gets the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_edit_into_company_info, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run edCompanyName, then mHeadLayout, then tvName. A tree missing both mHeadLayout and
   * tvName fails naming mHeadLayout.
   */
  @NonNull
  public static ActivityEditIntoCompanyInfoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.edCompanyName;
      EditText edCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (edCompanyName == null) {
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

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws a ClassCastException here.
      return new ActivityEditIntoCompanyInfoBinding((ConstraintLayout) rootView, edCompanyName,
          mHeadLayout, tvName);
    }
    // Example message: "Missing required view with ID: cn.com.fentara.magazine:id/tvName".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
