/*
 * Binds the activity_my_draft layout, giving typed access to its HeadLayout, RecyclerView and
 * SmartRefreshLayout. The inflate overloads build the tree and pass its root to bind. bind checks
 * the three ids in order and either returns a binding or throws, naming the first id that is
 * absent. The fields are final and set once by the private constructor.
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
import cn.com.fentara.magazine.common.widget.HeadLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityMyDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadLayout headerMyDraft;

  @NonNull
  public final RecyclerView rvMyDraft;

  @NonNull
  public final SmartRefreshLayout srlMyDraft;

  /**
   * Reached only from bind, after all three lookups have returned non-null views.
   */
  private ActivityMyDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadLayout headerMyDraft, @NonNull RecyclerView rvMyDraft,
      @NonNull SmartRefreshLayout srlMyDraft) {
    this.rootView = rootView;
    this.headerMyDraft = headerMyDraft;
    this.rvMyDraft = rvMyDraft;
    this.srlMyDraft = srlMyDraft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and adds the root by hand, so the binding's root is never
   * parent itself. If attachToParent is true and parent is null, addView throws.
   */
  @NonNull
  public static ActivityMyDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_my_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyDraftBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The order header_my_draft, rv_my_draft, srl_my_draft decides which id is reported when more
    // than one view is missing.
    missingId: {
      id = R.id.header_my_draft;
      HeadLayout headerMyDraft = ViewBindings.findChildViewById(rootView, id);
      if (headerMyDraft == null) {
        break missingId;
      }

      id = R.id.rv_my_draft;
      RecyclerView rvMyDraft = ViewBindings.findChildViewById(rootView, id);
      if (rvMyDraft == null) {
        break missingId;
      }

      id = R.id.srl_my_draft;
      SmartRefreshLayout srlMyDraft = ViewBindings.findChildViewById(rootView, id);
      if (srlMyDraft == null) {
        break missingId;
      }

      // The cast means a layout whose root is not a ConstraintLayout throws ClassCastException
      // even when every child is found.
      return new ActivityMyDraftBinding((ConstraintLayout) rootView, headerMyDraft, rvMyDraft,
          srlMyDraft);
    }
    // id still holds the value set just before the lookup that failed, so the message names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
