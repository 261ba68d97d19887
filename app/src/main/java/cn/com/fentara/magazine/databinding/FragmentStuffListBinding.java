/*
 * Holds typed references to the views of the fragment_stuff_list layout, whose root is a
 * SmartRefreshLayout. inflate builds the tree from the layout and hands its root to bind, which
 * looks up eleven child IDs in order, throws on the first one that is missing, and otherwise
 * constructs the binding. The root also serves as the srlStuff field, so rootView and srlStuff
 * always refer to the same object.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.modul.stuffs.ui.view.StuffBannerView;
import cn.com.fentara.magazine.modul.stuffs.ui.view.StuffListPageTabLayout;
import cn.com.fentara.magezine.ui.viewpager2.ViewPager2Container;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentStuffListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout ablStuff;

  @NonNull
  public final StuffBannerView bnStuff;

  @NonNull
  public final CoordinatorLayout cilStuff;

  @NonNull
  public final ImageView ivStuffMore;

  @NonNull
  public final ImageView ivStuffTop;

  @NonNull
  public final Space sStuffPlaceholder;

  /**
   * Same instance as rootView, reachable here as a public field while rootView stays behind
   * getRoot.
   */
  @NonNull
  public final SmartRefreshLayout srlStuff;

  @NonNull
  public final StuffListPageTabLayout tlStuff;

  @NonNull
  public final View vStuffShadow;

  @NonNull
  public final View vStuffStatusBlock;

  @NonNull
  public final ViewPager2Container vp2cStuff;

  @NonNull
  public final ViewPager2 vpStuff;

  private FragmentStuffListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout ablStuff, @NonNull StuffBannerView bnStuff,
      @NonNull CoordinatorLayout cilStuff, @NonNull ImageView ivStuffMore,
      @NonNull ImageView ivStuffTop, @NonNull Space sStuffPlaceholder,
      @NonNull SmartRefreshLayout srlStuff, @NonNull StuffListPageTabLayout tlStuff,
      @NonNull View vStuffShadow, @NonNull View vStuffStatusBlock,
      @NonNull ViewPager2Container vp2cStuff, @NonNull ViewPager2 vpStuff) {
    this.rootView = rootView;
    this.ablStuff = ablStuff;
    this.bnStuff = bnStuff;
    this.cilStuff = cilStuff;
    this.ivStuffMore = ivStuffMore;
    this.ivStuffTop = ivStuffTop;
    this.sStuffPlaceholder = sStuffPlaceholder;
    this.srlStuff = srlStuff;
    this.tlStuff = tlStuff;
    this.vStuffShadow = vStuffShadow;
    this.vStuffStatusBlock = vStuffStatusBlock;
    this.vp2cStuff = vp2cStuff;
    this.vpStuff = vpStuff;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStuffListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStuffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns the SmartRefreshLayout root rather
    // than the parent, while a given parent still supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_stuff_list, parent, false);
    // Passing true here with a null parent throws a NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStuffListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its ID in id first, so breaking out leaves id naming the first view not
    // found, in the order the lookups appear below.
    missingId: {
      id = R.id.abl_stuff;
      AppBarLayout ablStuff = ViewBindings.findChildViewById(rootView, id);
      if (ablStuff == null) {
        break missingId;
      }

      id = R.id.bn_stuff;
      StuffBannerView bnStuff = ViewBindings.findChildViewById(rootView, id);
      if (bnStuff == null) {
        break missingId;
      }

      id = R.id.cil_stuff;
      CoordinatorLayout cilStuff = ViewBindings.findChildViewById(rootView, id);
      if (cilStuff == null) {
        break missingId;
      }

      id = R.id.iv_stuff_more;
      ImageView ivStuffMore = ViewBindings.findChildViewById(rootView, id);
      if (ivStuffMore == null) {
        break missingId;
      }

      id = R.id.iv_stuff_top;
      ImageView ivStuffTop = ViewBindings.findChildViewById(rootView, id);
      if (ivStuffTop == null) {
        break missingId;
      }

      id = R.id.s_stuff_placeholder;
      Space sStuffPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (sStuffPlaceholder == null) {
        break missingId;
      }

      // The root is taken directly instead of searched for, because findChildViewById only looks
      // among the root's descendants and would never match the root's own ID; the cast throws
      // ClassCastException if the given view is not a SmartRefreshLayout.
      SmartRefreshLayout srlStuff = (SmartRefreshLayout) rootView;

      id = R.id.tl_stuff;
      StuffListPageTabLayout tlStuff = ViewBindings.findChildViewById(rootView, id);
      if (tlStuff == null) {
        break missingId;
      }

      id = R.id.v_stuff_shadow;
      View vStuffShadow = ViewBindings.findChildViewById(rootView, id);
      if (vStuffShadow == null) {
        break missingId;
      }

      id = R.id.v_stuff_status_block;
      View vStuffStatusBlock = ViewBindings.findChildViewById(rootView, id);
      if (vStuffStatusBlock == null) {
        break missingId;
      }

      id = R.id.vp2c_stuff;
      ViewPager2Container vp2cStuff = ViewBindings.findChildViewById(rootView, id);
      if (vp2cStuff == null) {
        break missingId;
      }

      id = R.id.vp_stuff;
      ViewPager2 vpStuff = ViewBindings.findChildViewById(rootView, id);
      if (vpStuff == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as srlStuff, and the constructor
      // stores both.
      return new FragmentStuffListBinding((SmartRefreshLayout) rootView, ablStuff, bnStuff, cilStuff,
          ivStuffMore, ivStuffTop, sStuffPlaceholder, srlStuff, tlStuff, vStuffShadow,
          vStuffStatusBlock, vp2cStuff, vpStuff);
    }
    // Reached only through a break; the resource name turns the numeric ID into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
