/*
 * Binds base_web_layout, whose FrameLayout root holds a HeadLayout, a FrameLayout, a LinearLayout
 * and a TextView. bind looks up those four children by id in order, reuses the root itself as
 * flWebContainer, and throws a NullPointerException naming the first id not found. Callers get a
 * binding from inflate, which always ends in bind, or by calling bind on a root that is already
 * inflated.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;

public final class BaseWebLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final HeadLayout csHeader;

  @NonNull
  public final FrameLayout flWeb;

  /**
   * The same object as the root returned by getRoot; it is never searched for by id.
   */
  @NonNull
  public final FrameLayout flWebContainer;

  @NonNull
  public final LinearLayout llWeb;

  @NonNull
  public final TextView tvWebviewStatus;

  private BaseWebLayoutBinding(@NonNull FrameLayout rootView, @NonNull HeadLayout csHeader,
      @NonNull FrameLayout flWeb, @NonNull FrameLayout flWebContainer, @NonNull LinearLayout llWeb,
      @NonNull TextView tvWebviewStatus) {
    this.rootView = rootView;
    this.csHeader = csHeader;
    this.flWeb = flWeb;
    this.flWebContainer = flWebContainer;
    this.llWeb = llWeb;
    this.tvWebviewStatus = tvWebviewStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseWebLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies LayoutParams during inflation; the root is added to it only when
   * attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static BaseWebLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_web_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseWebLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.csHeader;
      HeadLayout csHeader = ViewBindings.findChildViewById(rootView, id);
      if (csHeader == null) {
        break missingId;
      }

      id = R.id.fl_web;
      FrameLayout flWeb = ViewBindings.findChildViewById(rootView, id);
      if (flWeb == null) {
        break missingId;
      }

      // Taken from the root instead of looked up, so it cannot be missing; the cast fails if the
      // root is not a FrameLayout.
      FrameLayout flWebContainer = (FrameLayout) rootView;

      id = R.id.ll_web;
      LinearLayout llWeb = ViewBindings.findChildViewById(rootView, id);
      if (llWeb == null) {
        break missingId;
      }

      id = R.id.tv_webview_status;
      TextView tvWebviewStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvWebviewStatus == null) {
        break missingId;
      }

      return new BaseWebLayoutBinding((FrameLayout) rootView, csHeader, flWeb, flWebContainer,
          llWeb, tvWebviewStatus);
    }
    // For example, if ll_web is absent, csHeader and fl_web were already found and id holds
    // R.id.ll_web, whose resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
