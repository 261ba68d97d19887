/*
 * Resolves the views of the fragment_collect_list layout into final fields: a ConstraintLayout, a
 * NestedScrollView, a CollectPageTabLayout, a status TextView and a ViewPager2, all under a
 * FrameLayout root. Either inflate overload feeds the inflated tree to bind, and bind may also be
 * handed an existing tree. The private constructor runs only after all five lookups succeed.
 * Nothing else is stored, and the fields never change after construction.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.modul.personal.collect.ui.CollectPageTabLayout;

public final class FragmentCollectListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clCollect;

  @NonNull
  public final NestedScrollView nslCollect;

  @NonNull
  public final CollectPageTabLayout tlCollectList;

  @NonNull
  public final TextView tvCollectStatus;

  @NonNull
  public final ViewPager2 vpCollectList;

  /**
   * Only bind calls this constructor, and only with non-null views it has already found.
   */
  private FragmentCollectListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clCollect, @NonNull NestedScrollView nslCollect,
      @NonNull CollectPageTabLayout tlCollectList, @NonNull TextView tvCollectStatus,
      @NonNull ViewPager2 vpCollectList) {
    this.rootView = rootView;
    this.clCollect = clCollect;
    this.nslCollect = nslCollect;
    this.tlCollectList = tlCollectList;
    this.tvCollectStatus = tvCollectStatus;
    this.vpCollectList = vpCollectList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build the root's layout params from, and the tree
   * stays detached until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static FragmentCollectListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCollectListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_collect_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCollectListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, on a break, it names the view that was not
      // found; e.g. a missing tl_collect_list is reported, and tv_collect_status and
      // vp_collect_list are skipped.
      id = R.id.cl_collect;
      ConstraintLayout clCollect = ViewBindings.findChildViewById(rootView, id);
      if (clCollect == null) {
        break missingId;
      }

      id = R.id.nsl_collect;
      NestedScrollView nslCollect = ViewBindings.findChildViewById(rootView, id);
      if (nslCollect == null) {
        break missingId;
      }

      id = R.id.tl_collect_list;
      CollectPageTabLayout tlCollectList = ViewBindings.findChildViewById(rootView, id);
      if (tlCollectList == null) {
        break missingId;
      }

      id = R.id.tv_collect_status;
      TextView tvCollectStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectStatus == null) {
        break missingId;
      }

      id = R.id.vp_collect_list;
      ViewPager2 vpCollectList = ViewBindings.findChildViewById(rootView, id);
      if (vpCollectList == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with a ClassCastException.
      return new FragmentCollectListBinding((FrameLayout) rootView, clCollect, nslCollect,
          tlCollectList, tvCollectStatus, vpCollectList);
    }
    // The resource name, not the raw integer, goes into the message, so the failure names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
