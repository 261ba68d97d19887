/*
 * Binds the case status layout: a ConstraintLayout root holding five required TextViews. The
 * inflate overloads funnel into bind, which looks the views up in a fixed order (tvAll, tvDraft,
 * tvReview, tvReviewFail, tvUnderReview) and stops at the first one absent. Once built, the
 * instance holds those five views and its root for its whole life.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutManagementCaseStatusBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns it already typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvDraft;

  @NonNull
  public final TextView tvReview;

  @NonNull
  public final TextView tvReviewFail;

  @NonNull
  public final TextView tvUnderReview;

  private LayoutManagementCaseStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAll, @NonNull TextView tvDraft, @NonNull TextView tvReview,
      @NonNull TextView tvReviewFail, @NonNull TextView tvUnderReview) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvDraft = tvDraft;
    this.tvReview = tvReview;
    this.tvReviewFail = tvReviewFail;
    this.tvUnderReview = tvUnderReview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManagementCaseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManagementCaseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachment off even when a parent is given, so the call returns this layout's
    // own root and not the parent.
    View root = inflater.inflate(R.layout.layout_management_case_status, parent, false);
    // A true attachToParent needs a non-null parent; addView runs on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManagementCaseStatusBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id set to the view that was not found.
    missingId: {
      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      id = R.id.tvDraft;
      TextView tvDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvDraft == null) {
        break missingId;
      }

      id = R.id.tvReview;
      TextView tvReview = ViewBindings.findChildViewById(rootView, id);
      if (tvReview == null) {
        break missingId;
      }

      id = R.id.tvReviewFail;
      TextView tvReviewFail = ViewBindings.findChildViewById(rootView, id);
      if (tvReviewFail == null) {
        break missingId;
      }

      id = R.id.tvUnderReview;
      TextView tvUnderReview = ViewBindings.findChildViewById(rootView, id);
      if (tvUnderReview == null) {
        break missingId;
      }

      // All five lookups succeeded; the root must be a ConstraintLayout for this cast to pass.
      return new LayoutManagementCaseStatusBinding((ConstraintLayout) rootView, tvAll, tvDraft,
          tvReview, tvReviewFail, tvUnderReview);
    }
    // Example: if tvDraft and tvReview are both absent, only tvDraft is named, because the lookups
    // stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
