/*
 * Inflates or wraps the banner layout and hands back typed references to its pager and its dot
 * row, after checking that both exist. Both inflate paths end in bind, which looks up each id in
 * turn and stops at the first one not found. A layout lacking either view therefore never yields a
 * binding, and the error names the missing id.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.fentara.magazine.R;

/**
 * Binds vpBanner and llBanner (the dots, a child of the root FrameLayout) of R.layout.view_pc_banner.
 */
public final class ViewPcBannerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout llBanner;

  @NonNull
  public final ViewPager2 vpBanner;

  private ViewPcBannerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llBanner,
      @NonNull ViewPager2 vpBanner) {
    this.rootView = rootView;
    this.llBanner = llBanner;
    this.vpBanner = vpBanner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPcBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against any container, and the
    // view stays unattached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPcBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, even when attachToParent is true; the addView below does it, so
    // bind always receives the layout's own root rather than the parent. With attachToParent true,
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.view_pc_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPcBannerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found, so the single throw below can name it.
    missingId: {
      id = R.id.ll_banner;
      LinearLayout llBanner = ViewBindings.findChildViewById(rootView, id);
      if (llBanner == null) {
        break missingId;
      }

      id = R.id.vp_banner;
      ViewPager2 vpBanner = ViewBindings.findChildViewById(rootView, id);
      if (vpBanner == null) {
        break missingId;
      }

      // The root is taken to be a FrameLayout; a layout with another root type throws
      // ClassCastException here.
      return new ViewPcBannerBinding((FrameLayout) rootView, llBanner, vpBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
