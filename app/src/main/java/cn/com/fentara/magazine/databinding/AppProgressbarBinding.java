/*
 * Wraps a layout whose root is itself an AppProgressBar, so getRoot and appProgressbar return the
 * same view. bind searches for no ids; it only checks for null and casts.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.AppProgressBar;

public final class AppProgressbarBinding implements ViewBinding {
  @NonNull
  private final AppProgressBar rootView;

  @NonNull
  public final AppProgressBar appProgressbar;

  private AppProgressbarBinding(@NonNull AppProgressBar rootView,
      @NonNull AppProgressBar appProgressbar) {
    this.rootView = rootView;
    this.appProgressbar = appProgressbar;
  }

  @Override
  @NonNull
  public AppProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static AppProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppProgressbarBinding bind(@NonNull View rootView) {
    // This explicit check is needed because nothing else here dereferences rootView: casting null
    // succeeds, so without it a binding holding null fields would be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is any other view type.
    AppProgressBar appProgressbar = (AppProgressBar) rootView;

    return new AppProgressbarBinding((AppProgressBar) rootView, appProgressbar);
  }
}
