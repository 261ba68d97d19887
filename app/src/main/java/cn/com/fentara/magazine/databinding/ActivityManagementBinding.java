/*
 * Binds the activity_management layout: an app bar, two ArcImageView covers, info and trends
 * views, two HeadLayout headers, a NoScrollViewPager, a RecyclerView, a text view, a UEView and an
 * included tab bar. The tab bar is held as its own LayoutManagementTabbarBinding, so bind first
 * finds that include's root by id and then passes it to the nested class's bind. Every reference
 * is resolved once in bind and kept in final fields. A missing view stops construction with an
 * exception.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.smartlayout.UEView;
import cn.com.fentara.magazine.common.widget.HeadLayout;
import cn.com.fentara.magazine.common.widget.NoScrollViewPager;
import cn.com.fentara.magazine.modul.widget.ArcImageView;
import cn.com.fentara.magazine.modul.widget.ManagementInfoView;
import cn.com.fentara.magazine.modul.widget.ManagementTrendsView;

import com.google.android.material.appbar.AppBarLayout;

public final class ActivityManagementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ArcImageView coverIm;

  @NonNull
  public final ArcImageView coverImBg;

  @NonNull
  public final ManagementInfoView infoView;

  @NonNull
  public final ImageView ivHeaderBack;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final HeadLayout mHeadLayoutSub;

  @NonNull
  public final NoScrollViewPager mViewPager;

  @NonNull
  public final RecyclerView rvList;

  /**
   * A nested binding, not a view. Callers reach the tab bar's root view through tabbar.getRoot().
   */
  @NonNull
  public final LayoutManagementTabbarBinding tabbar;

  @NonNull
  public final ManagementTrendsView trendsView;

  @NonNull
  public final TextView tvChangeBg;

  @NonNull
  public final UEView ueView;

  /**
   * Private, so objects exist only after bind has found every view and bound the tab bar.
   */
  private ActivityManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ArcImageView coverIm,
      @NonNull ArcImageView coverImBg, @NonNull ManagementInfoView infoView,
      @NonNull ImageView ivHeaderBack, @NonNull HeadLayout mHeadLayout,
      @NonNull HeadLayout mHeadLayoutSub, @NonNull NoScrollViewPager mViewPager,
      @NonNull RecyclerView rvList, @NonNull LayoutManagementTabbarBinding tabbar,
      @NonNull ManagementTrendsView trendsView, @NonNull TextView tvChangeBg,
      @NonNull UEView ueView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coverIm = coverIm;
    this.coverImBg = coverImBg;
    this.infoView = infoView;
    this.ivHeaderBack = ivHeaderBack;
    this.mHeadLayout = mHeadLayout;
    this.mHeadLayoutSub = mHeadLayoutSub;
    this.mViewPager = mViewPager;
    this.rvList = rvList;
    this.tabbar = tabbar;
    this.trendsView = trendsView;
    this.tvChangeBg = tvChangeBg;
    this.ueView = ueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the inflated layout root; with true the inflater
    // returns the parent. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.activity_management, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityManagementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching, so on break id names the first missing view in this
    // order.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coverIm;
      ArcImageView coverIm = ViewBindings.findChildViewById(rootView, id);
      if (coverIm == null) {
        break missingId;
      }

      id = R.id.coverImBg;
      ArcImageView coverImBg = ViewBindings.findChildViewById(rootView, id);
      if (coverImBg == null) {
        break missingId;
      }

      id = R.id.infoView;
      ManagementInfoView infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = R.id.ivHeaderBack;
      ImageView ivHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBack == null) {
        break missingId;
      }

      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.mHeadLayoutSub;
      HeadLayout mHeadLayoutSub = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayoutSub == null) {
        break missingId;
      }

      id = R.id.mViewPager;
      NoScrollViewPager mViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mViewPager == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tabbar;
      // Looked up as a plain View because only its presence matters here. The tab bar's own
      // children are checked by the nested bind.
      View tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }
      // Runs before trendsView, tvChangeBg and ueView are looked up. A view missing inside the tab
      // bar is reported by LayoutManagementTabbarBinding.bind, and whatever it throws is not
      // caught here, so the error code below is skipped.
      LayoutManagementTabbarBinding binding_tabbar = LayoutManagementTabbarBinding.bind(tabbar);

      id = R.id.trendsView;
      ManagementTrendsView trendsView = ViewBindings.findChildViewById(rootView, id);
      if (trendsView == null) {
        break missingId;
      }

      id = R.id.tvChangeBg;
      TextView tvChangeBg = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeBg == null) {
        break missingId;
      }

      id = R.id.ueView;
      UEView ueView = ViewBindings.findChildViewById(rootView, id);
      if (ueView == null) {
        break missingId;
      }

      // The constructor stores binding_tabbar, not the tabbar view found above. The root cast
      // fails with ClassCastException if the root is not a ConstraintLayout.
      return new ActivityManagementBinding((ConstraintLayout) rootView, appBarLayout, coverIm,
          coverImBg, infoView, ivHeaderBack, mHeadLayout, mHeadLayoutSub, mViewPager, rvList,
          binding_tabbar, trendsView, tvChangeBg, ueView);
    }
    // Example: if rvList is missing, id stays R.id.rvList and the message ends with a name like
    // package:id/rvList. The tab bar and the views after it are never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
