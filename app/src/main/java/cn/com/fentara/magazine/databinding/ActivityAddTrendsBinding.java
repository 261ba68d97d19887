/*
 * Binds the seven required views of the activity_add_trends layout to public fields: the bottom,
 * cover and title views, the head layout, the scroll view, the RecyclerView and ueView. inflate
 * builds the layout without attaching it and hands it to bind. bind checks each id in order. It
 * either builds the binding around the root ConstraintLayout or throws a NullPointerException for
 * the first id it cannot find.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.smartlayout.UEView;
import cn.com.fentara.magazine.common.widget.HeadLayout;
import cn.com.fentara.magazine.modul.widget.AddTrendsBottomView;
import cn.com.fentara.magazine.modul.widget.AddTrendsCoverView;
import cn.com.fentara.magazine.modul.widget.AddTrendsTitleView;

public final class ActivityAddTrendsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AddTrendsBottomView bottomView;

  @NonNull
  public final AddTrendsCoverView coverView;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final NestedScrollView mNestedScrollView;

  @NonNull
  public final RecyclerView rlContent;

  @NonNull
  public final AddTrendsTitleView titleView;

  @NonNull
  public final UEView ueView;

  /**
   * Private; only bind calls it, after it has confirmed that every view exists.
   */
  private ActivityAddTrendsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AddTrendsBottomView bottomView, @NonNull AddTrendsCoverView coverView,
      @NonNull HeadLayout mHeadLayout, @NonNull NestedScrollView mNestedScrollView,
      @NonNull RecyclerView rlContent, @NonNull AddTrendsTitleView titleView,
      @NonNull UEView ueView) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.coverView = coverView;
    this.mHeadLayout = mHeadLayout;
    this.mNestedScrollView = mNestedScrollView;
    this.rlContent = rlContent;
    this.titleView = titleView;
    this.ueView = ueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTrendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached, and its layout_* attributes get
    // no parent LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTrendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides LayoutParams and attaching is done
    // separately. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_add_trends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTrendsBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so that, after a break, it identifies the missing view.
    int id;
    missingId: {
      id = R.id.bottomView;
      AddTrendsBottomView bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.coverView;
      AddTrendsCoverView coverView = ViewBindings.findChildViewById(rootView, id);
      if (coverView == null) {
        break missingId;
      }

      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.mNestedScrollView;
      NestedScrollView mNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (mNestedScrollView == null) {
        break missingId;
      }

      id = R.id.rlContent;
      RecyclerView rlContent = ViewBindings.findChildViewById(rootView, id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.titleView;
      AddTrendsTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.ueView;
      UEView ueView = ViewBindings.findChildViewById(rootView, id);
      if (ueView == null) {
        break missingId;
      }

      // Casting rootView fails with ClassCastException when the root is not a ConstraintLayout.
      return new ActivityAddTrendsBinding((ConstraintLayout) rootView, bottomView, coverView,
          mHeadLayout, mNestedScrollView, rlContent, titleView, ueView);
    }
    // Resource name in "package:type/entry" form, e.g. "cn.com.fentara.magazine:id/rlContent".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if titleView were missing, bottomView through rlContent are found, the break
    // leaves id at R.id.titleView, and ueView is never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
