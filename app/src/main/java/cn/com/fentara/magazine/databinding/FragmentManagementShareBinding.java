/*
 * Wraps the share management fragment layout: a ConstraintLayout root holding a
 * SmartRefreshLayout, a RecyclerView and a noData TextView. Each inflate overload leads into bind,
 * which finds the three views in order and builds the binding only when none is missing.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentManagementShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SmartRefreshLayout mSmart;

  /**
   * A TextView kept next to the list, so callers can show it in place of rvShare when there is
   * nothing to list.
   */
  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView rvShare;

  private FragmentManagementShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull SmartRefreshLayout mSmart, @NonNull TextView noData,
      @NonNull RecyclerView rvShare) {
    this.rootView = rootView;
    this.mSmart = mSmart;
    this.noData = noData;
    this.rvShare = rvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagementShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagementShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_management_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagementShareBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order sets which id is reported when several are missing: mSmart is checked first,
      // so with both mSmart and noData absent the message names mSmart.
      id = R.id.mSmart;
      SmartRefreshLayout mSmart = ViewBindings.findChildViewById(rootView, id);
      if (mSmart == null) {
        break missingId;
      }

      id = R.id.noData;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rvShare;
      RecyclerView rvShare = ViewBindings.findChildViewById(rootView, id);
      if (rvShare == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null; the root must be a
      // ConstraintLayout, or the cast throws ClassCastException.
      return new FragmentManagementShareBinding((ConstraintLayout) rootView, mSmart, noData,
          rvShare);
    }
    // getResourceName makes the message carry the id's full resource name; throwing here means
    // callers never get a binding with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
