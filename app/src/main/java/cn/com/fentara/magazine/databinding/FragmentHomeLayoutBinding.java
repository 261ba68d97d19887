/*
 * Wraps the home fragment layout by inflating R.layout.fragment_home_layout and holding each named
 * view in a final public field, so callers reach the app bar, both PCBanner views, search bar, tab
 * layout, refresh layout, pager and the rest without repeated lookups. Both inflate overloads end
 * in bind, and bind is the only caller of the private constructor. bind resolves eighteen views by
 * id in a fixed order, takes the root itself for llHome, and stops at the first view it cannot
 * find, naming that id in the exception.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.modul.home.view.HomePageTabLayout;
import cn.com.fentara.magazine.modul.widget.PCBanner;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the one view
 * tree it was built from; a freshly inflated tree needs a new binding.
 */
public final class FragmentHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout ablHome;

  @NonNull
  public final PCBanner bnHomeAd;

  @NonNull
  public final PCBanner bnHomeImage;

  @NonNull
  public final ConstraintLayout clHomeSearch;

  @NonNull
  public final ImageView ivHomeLogo;

  @NonNull
  public final ImageView ivHomeMore;

  @NonNull
  public final ImageView ivHomeStatus;

  @NonNull
  public final ShapeableImageView ivImg1;

  @NonNull
  public final ShapeableImageView ivImg2;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llHome;

  @NonNull
  public final LinearLayout llHomeNoNetwork;

  @NonNull
  public final RecyclerView rvHomeTopNavigation;

  @NonNull
  public final SmartRefreshLayout srlHome;

  @NonNull
  public final HomePageTabLayout tlHome;

  @NonNull
  public final TextView tvHomeSearch;

  @NonNull
  public final TextView tvHomeStatus;

  @NonNull
  public final View vHomeShadow;

  @NonNull
  public final ViewPager2 vpHome;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null; the constructor stores the references without checking them again.
   */
  private FragmentHomeLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout ablHome,
      @NonNull PCBanner bnHomeAd, @NonNull PCBanner bnHomeImage,
      @NonNull ConstraintLayout clHomeSearch, @NonNull ImageView ivHomeLogo,
      @NonNull ImageView ivHomeMore, @NonNull ImageView ivHomeStatus,
      @NonNull ShapeableImageView ivImg1, @NonNull ShapeableImageView ivImg2,
      @NonNull ImageView ivScan, @NonNull LinearLayout llHome,
      @NonNull LinearLayout llHomeNoNetwork, @NonNull RecyclerView rvHomeTopNavigation,
      @NonNull SmartRefreshLayout srlHome, @NonNull HomePageTabLayout tlHome,
      @NonNull TextView tvHomeSearch, @NonNull TextView tvHomeStatus, @NonNull View vHomeShadow,
      @NonNull ViewPager2 vpHome) {
    this.rootView = rootView;
    this.ablHome = ablHome;
    this.bnHomeAd = bnHomeAd;
    this.bnHomeImage = bnHomeImage;
    this.clHomeSearch = clHomeSearch;
    this.ivHomeLogo = ivHomeLogo;
    this.ivHomeMore = ivHomeMore;
    this.ivHomeStatus = ivHomeStatus;
    this.ivImg1 = ivImg1;
    this.ivImg2 = ivImg2;
    this.ivScan = ivScan;
    this.llHome = llHome;
    this.llHomeNoNetwork = llHomeNoNetwork;
    this.rvHomeTopNavigation = rvHomeTopNavigation;
    this.srlHome = srlHome;
    this.tlHome = tlHome;
    this.tvHomeSearch = tvHomeSearch;
    this.tvHomeStatus = tvHomeStatus;
    this.vHomeShadow = vHomeShadow;
    this.vpHome = vpHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false, so the inflater can build the root's layout params from
    // parent without adding it; attaching happens separately below.
    View root = inflater.inflate(R.layout.fragment_home_layout, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and parent must then be non-null, or this call
      // throws NullPointerException.
      parent.addView(root);
    }
    // The binding wraps the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentHomeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so on a break id names exactly the view that was
    // missing; falling through to the return means every lookup succeeded.
    missingId: {
      id = R.id.abl_home;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view has the id; a view of another type fails the cast at this
      // assignment with ClassCastException.
      AppBarLayout ablHome = ViewBindings.findChildViewById(rootView, id);
      if (ablHome == null) {
        break missingId;
      }

      id = R.id.bn_home_ad;
      PCBanner bnHomeAd = ViewBindings.findChildViewById(rootView, id);
      if (bnHomeAd == null) {
        break missingId;
      }

      id = R.id.bn_home_image;
      PCBanner bnHomeImage = ViewBindings.findChildViewById(rootView, id);
      if (bnHomeImage == null) {
        break missingId;
      }

      id = R.id.cl_home_search;
      ConstraintLayout clHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (clHomeSearch == null) {
        break missingId;
      }

      id = R.id.iv_home_logo;
      ImageView ivHomeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeLogo == null) {
        break missingId;
      }

      id = R.id.iv_home_more;
      ImageView ivHomeMore = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMore == null) {
        break missingId;
      }

      id = R.id.iv_home_status;
      ImageView ivHomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeStatus == null) {
        break missingId;
      }

      id = R.id.iv_img1;
      ShapeableImageView ivImg1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg1 == null) {
        break missingId;
      }

      id = R.id.iv_img2;
      ShapeableImageView ivImg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImg2 == null) {
        break missingId;
      }

      id = R.id.iv_scan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      // Not looked up by id: this field is the root view itself, so it is cast directly, and a
      // root that is not a LinearLayout throws ClassCastException here.
      LinearLayout llHome = (LinearLayout) rootView;

      id = R.id.ll_home_no_network;
      LinearLayout llHomeNoNetwork = ViewBindings.findChildViewById(rootView, id);
      if (llHomeNoNetwork == null) {
        break missingId;
      }

      id = R.id.rv_home_top_navigation;
      RecyclerView rvHomeTopNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeTopNavigation == null) {
        break missingId;
      }

      id = R.id.srl_home;
      SmartRefreshLayout srlHome = ViewBindings.findChildViewById(rootView, id);
      if (srlHome == null) {
        break missingId;
      }

      id = R.id.tl_home;
      HomePageTabLayout tlHome = ViewBindings.findChildViewById(rootView, id);
      if (tlHome == null) {
        break missingId;
      }

      id = R.id.tv_home_search;
      TextView tvHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeSearch == null) {
        break missingId;
      }

      id = R.id.tv_home_status;
      TextView tvHomeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeStatus == null) {
        break missingId;
      }

      id = R.id.v_home_shadow;
      View vHomeShadow = ViewBindings.findChildViewById(rootView, id);
      if (vHomeShadow == null) {
        break missingId;
      }

      id = R.id.vp_home;
      ViewPager2 vpHome = ViewBindings.findChildViewById(rootView, id);
      if (vpHome == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null; the root is cast a second time
      // for rootView, so rootView and llHome refer to one view.
      return new FragmentHomeLayoutBinding((LinearLayout) rootView, ablHome, bnHomeAd, bnHomeImage,
          clHomeSearch, ivHomeLogo, ivHomeMore, ivHomeStatus, ivImg1, ivImg2, ivScan, llHome,
          llHomeNoNetwork, rvHomeTopNavigation, srlHome, tlHome, tvHomeSearch, tvHomeStatus,
          vHomeShadow, vpHome);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view rather than printing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind never hands back a partly bound object and has no
    // null result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
