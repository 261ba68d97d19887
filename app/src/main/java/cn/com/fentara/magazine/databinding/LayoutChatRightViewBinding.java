/*
 * Gives typed access to the single rightIm ImageView inside layout_chat_right_view, whose root
 * must be a ConstraintLayout; inflate builds the layout and calls bind, which fails fast if the
 * image view cannot be found.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutChatRightViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rightIm;

  private LayoutChatRightViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView rightIm) {
    this.rootView = rootView;
    this.rightIm = rightIm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent, when given, only supplies layout params here; the view is added to it afterwards
    // only if attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_chat_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatRightViewBinding bind(@NonNull View rootView) {
    // With only one view to check, the id is used directly instead of a tracked id variable and a
    // labeled block.
    ImageView rightIm = ViewBindings.findChildViewById(rootView, R.id.rightIm);
    if (rightIm == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.rightIm);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutChatRightViewBinding((ConstraintLayout) rootView, rightIm);
  }
}
