/*
 * Gives typed access to the retry button, the loading progress bar and the no-more-data text of
 * the footer_view_no_more layout, whose root is a FrameLayout. The inflate overloads create the
 * tree and delegate to bind. bind resolves all three children before the private constructor
 * stores them, so each field is set once and never null.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class FooterViewNoMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btRetry;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvHasNoMoreData;

  private FooterViewNoMoreBinding(@NonNull FrameLayout rootView, @NonNull Button btRetry,
      @NonNull ProgressBar pbLoading, @NonNull TextView tvHasNoMoreData) {
    this.rootView = rootView;
    this.btRetry = btRetry;
    this.pbLoading = pbLoading;
    this.tvHasNoMoreData = tvHasNoMoreData;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterViewNoMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at addView, so a non-null parent must be passed
   * whenever attaching is requested.
   */
  @NonNull
  public static FooterViewNoMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching; parent, if given, only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.footer_view_no_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterViewNoMoreBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The three lookups run in order and stop at the first gap; e.g. a missing pb_loading leaves
      // id pointing at it, and tv_has_no_more_data is never looked up.
      id = R.id.bt_retry;
      Button btRetry = ViewBindings.findChildViewById(rootView, id);
      if (btRetry == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_has_no_more_data;
      TextView tvHasNoMoreData = ViewBindings.findChildViewById(rootView, id);
      if (tvHasNoMoreData == null) {
        break missingId;
      }

      return new FooterViewNoMoreBinding((FrameLayout) rootView, btRetry, pbLoading,
          tvHasNoMoreData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
