/*
 * Binds the fragment_collect_list_item layout: a NestedScrollView, a RecyclerView and a status
 * TextView under a FrameLayout root. Either inflate overload builds the tree and calls bind. bind
 * finds all three children and only then calls the private constructor, so callers get either a
 * complete binding or an exception.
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

public final class FragmentCollectListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nslCollectList;

  @NonNull
  public final RecyclerView rvCollectList;

  @NonNull
  public final TextView tvCollectListStatus;

  private FragmentCollectListItemBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nslCollectList, @NonNull RecyclerView rvCollectList,
      @NonNull TextView tvCollectListStatus) {
    this.rootView = rootView;
    this.nslCollectList = nslCollectList;
    this.rvCollectList = rvCollectList;
    this.tvCollectListStatus = tvCollectListStatus;
  }

  /**
   * Returns the FrameLayout that bind received; it is the view to add to a container when inflate
   * was called without attaching.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCollectListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says; adding the root is done
    // explicitly below, so that bind always receives the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_collect_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The search covers the children of rootView, not rootView itself, and stops at the first id
      // not found; e.g. without rv_collect_list, the status TextView is never searched.
      id = R.id.nsl_collect_list;
      NestedScrollView nslCollectList = ViewBindings.findChildViewById(rootView, id);
      if (nslCollectList == null) {
        break missingId;
      }

      id = R.id.rv_collect_list;
      RecyclerView rvCollectList = ViewBindings.findChildViewById(rootView, id);
      if (rvCollectList == null) {
        break missingId;
      }

      id = R.id.tv_collect_list_status;
      TextView tvCollectListStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectListStatus == null) {
        break missingId;
      }

      return new FragmentCollectListItemBinding((FrameLayout) rootView, nslCollectList,
          rvCollectList, tvCollectListStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
