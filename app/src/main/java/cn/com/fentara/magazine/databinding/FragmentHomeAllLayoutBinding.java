/*
 * Exposes the views of the fragment_home_all_layout layout as final fields: an image, a
 * NestedScrollView, a RecyclerView and a text view under a FrameLayout root. Control runs from
 * either inflate overload into bind, or straight into bind for an existing tree. bind checks the
 * four children in turn and creates the object only when all are present.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class FragmentHomeAllLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHomeStatus;

  @NonNull
  public final NestedScrollView llHomeStatus;

  @NonNull
  public final RecyclerView mHomeRv;

  @NonNull
  public final TextView tvHomeStatus;

  private FragmentHomeAllLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivHomeStatus, @NonNull NestedScrollView llHomeStatus,
      @NonNull RecyclerView mHomeRv, @NonNull TextView tvHomeStatus) {
    this.rootView = rootView;
    this.ivHomeStatus = ivHomeStatus;
    this.llHomeStatus = llHomeStatus;
    this.mHomeRv = mHomeRv;
    this.tvHomeStatus = tvHomeStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the root is left detached and gets no layout params from a
   * container.
   */
  @NonNull
  public static FragmentHomeAllLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only with attachToParent false; otherwise addView is called on null.
   */
  @NonNull
  public static FragmentHomeAllLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_all_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeAllLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each step records the id first, so a break leaves id naming the view not found; e.g. a
      // missing mHomeRv stops the search before tv_home_status.
      id = R.id.iv_home_status;
      ImageView ivHomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeStatus == null) {
        break missingId;
      }

      id = R.id.ll_home_status;
      NestedScrollView llHomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (llHomeStatus == null) {
        break missingId;
      }

      id = R.id.mHomeRv;
      RecyclerView mHomeRv = ViewBindings.findChildViewById(rootView, id);
      if (mHomeRv == null) {
        break missingId;
      }

      id = R.id.tv_home_status;
      TextView tvHomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeStatus == null) {
        break missingId;
      }

      // Passes the root cast to FrameLayout; a root of another class fails here with a
      // ClassCastException.
      return new FragmentHomeAllLayoutBinding((FrameLayout) rootView, ivHomeStatus, llHomeStatus,
          mHomeRv, tvHomeStatus);
    }
    // The error carries the full resource name, e.g. "cn.com.fentara.magazine:id/mHomeRv".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception stands in for a half-built binding, so a caller never sees some fields set and
    // others null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
