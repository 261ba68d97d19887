/*
 * Wraps the fragment_history layout, holding its RecyclerView, NestedScrollView and status
 * TextView under a FrameLayout root. The inflate overloads inflate the tree and then call bind.
 * bind resolves the three children before the private constructor stores them, and a missing one
 * ends in an exception instead of a null field.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView mHistoryRv;

  @NonNull
  public final NestedScrollView nslHistory;

  @NonNull
  public final TextView tvHistoryStatus;

  private FragmentHistoryBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView mHistoryRv,
      @NonNull NestedScrollView nslHistory, @NonNull TextView tvHistoryStatus) {
    this.rootView = rootView;
    this.mHistoryRv = mHistoryRv;
    this.nslHistory = nslHistory;
    this.tvHistoryStatus = tvHistoryStatus;
  }

  /**
   * Hands back the FrameLayout root captured at bind time; the same instance is returned on every
   * call.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and makes it return the inflated root, which is what
    // bind expects; attaching, when asked for, follows.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The order is mHistoryRv, nsl_history, tv_history_status; if mHistoryRv is missing, it
      // alone is named and the other two are not searched.
      id = R.id.mHistoryRv;
      RecyclerView mHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (mHistoryRv == null) {
        break missingId;
      }

      id = R.id.nsl_history;
      NestedScrollView nslHistory = ViewBindings.findChildViewById(rootView, id);
      if (nslHistory == null) {
        break missingId;
      }

      id = R.id.tv_history_status;
      TextView tvHistoryStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHistoryStatus == null) {
        break missingId;
      }

      // Reached only after all three lookups returned views; the FrameLayout cast fails if the
      // layout's root has another type.
      return new FragmentHistoryBinding((FrameLayout) rootView, mHistoryRv, nslHistory,
          tvHistoryStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
