/*
 * Wraps the case management fragment layout, whose root is a ConstraintLayout holding a
 * SmartRefreshLayout, a RecyclerView and an included status layout. bind looks each view up by id
 * in order; the included view is handed on to LayoutManagementCaseStatusBinding.bind, and the
 * resulting nested binding is stored instead of the raw view.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentManagementCaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A nested binding rather than a View, so the status layout's own children are reached through
   * caseStatus instead of through this class.
   */
  @NonNull
  public final LayoutManagementCaseStatusBinding caseStatus;

  @NonNull
  public final SmartRefreshLayout mSmart;

  @NonNull
  public final RecyclerView rvCase;

  private FragmentManagementCaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutManagementCaseStatusBinding caseStatus,
      @NonNull SmartRefreshLayout mSmart, @NonNull RecyclerView rvCase) {
    this.rootView = rootView;
    this.caseStatus = caseStatus;
    this.mSmart = mSmart;
    this.rvCase = rvCase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentManagementCaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManagementCaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_management_case, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentManagementCaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.caseStatus;
      View caseStatus = ViewBindings.findChildViewById(rootView, id);
      if (caseStatus == null) {
        break missingId;
      }
      // The included view is bound right after it is found and before mSmart and rvCase are looked
      // up, so any exception from the nested bind surfaces before the lookups below run.
      LayoutManagementCaseStatusBinding binding_caseStatus = LayoutManagementCaseStatusBinding.bind(caseStatus);

      id = R.id.mSmart;
      SmartRefreshLayout mSmart = ViewBindings.findChildViewById(rootView, id);
      if (mSmart == null) {
        break missingId;
      }

      id = R.id.rvCase;
      RecyclerView rvCase = ViewBindings.findChildViewById(rootView, id);
      if (rvCase == null) {
        break missingId;
      }

      // Reached only when the include and both other views were found; the nested binding, not the
      // found View, goes to the constructor.
      return new FragmentManagementCaseBinding((ConstraintLayout) rootView, binding_caseStatus,
          mSmart, rvCase);
    }
    // id still holds the value set just before the failing lookup, so the message names the
    // missing view as a full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
