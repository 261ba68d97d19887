/*
 * Binds the management trends layout: a ConstraintLayout root with a HorizontalScrollView, a
 * LinearLayout, two TextViews and one plain View, all required. inflate creates the view tree and
 * passes its root to bind. bind resolves each view by id in field order and gives up at the first
 * missing one, throwing an exception that names it.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutManagementTrendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView hsTrends;

  @NonNull
  public final LinearLayout llTrends;

  @NonNull
  public final TextView tvAdd;

  @NonNull
  public final TextView tvTrends;

  /**
   * A plain View found under R.id.view; only View methods are available on it without a cast.
   */
  @NonNull
  public final View view;

  private LayoutManagementTrendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView hsTrends, @NonNull LinearLayout llTrends,
      @NonNull TextView tvAdd, @NonNull TextView tvTrends, @NonNull View view) {
    this.rootView = rootView;
    this.hsTrends = hsTrends;
    this.llTrends = llTrends;
    this.tvAdd = tvAdd;
    this.tvTrends = tvTrends;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManagementTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManagementTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment off returns the trends root itself rather than the parent, which
    // bind requires.
    View root = inflater.inflate(R.layout.layout_management_trends, parent, false);
    // parent must not be null when this is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManagementTrendsBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by name.
    int id;
    missingId: {
      id = R.id.hsTrends;
      // Lookups search every descendant of the root, so a view nested inside another, for example
      // inside hsTrends, is still found by its id.
      HorizontalScrollView hsTrends = ViewBindings.findChildViewById(rootView, id);
      if (hsTrends == null) {
        break missingId;
      }

      id = R.id.llTrends;
      LinearLayout llTrends = ViewBindings.findChildViewById(rootView, id);
      if (llTrends == null) {
        break missingId;
      }

      id = R.id.tvAdd;
      TextView tvAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvAdd == null) {
        break missingId;
      }

      id = R.id.tvTrends;
      TextView tvTrends = ViewBindings.findChildViewById(rootView, id);
      if (tvTrends == null) {
        break missingId;
      }

      // The last lookup; only after it succeeds is the instance built.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast.
      return new LayoutManagementTrendsBinding((ConstraintLayout) rootView, hsTrends, llTrends,
          tvAdd, tvTrends, view);
    }
    // id names the failed lookup; for example, a missing llTrends yields a message ending in
    // id/llTrends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
