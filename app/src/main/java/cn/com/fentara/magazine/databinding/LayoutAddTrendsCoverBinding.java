/*
 * Wraps the layout_add_trends_cover layout, giving typed fields for two images, a linear layout
 * and three text views under a constraint-layout root. Either inflate overload inflates the layout
 * and calls bind, and bind can also take an existing view. It looks up all six children in a fixed
 * order and calls the private constructor only if none is missing. The fields are set once and are
 * never null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutAddTrendsCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverImg;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout llAddCover;

  @NonNull
  public final TextView tvAddCover;

  @NonNull
  public final TextView tvCover;

  @NonNull
  public final TextView tvWarn;

  private LayoutAddTrendsCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverImg, @NonNull ImageView ivAdd, @NonNull LinearLayout llAddCover,
      @NonNull TextView tvAddCover, @NonNull TextView tvCover, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.ivAdd = ivAdd;
    this.llAddCover = llAddCover;
    this.tvAddCover = tvAddCover;
    this.tvCover = tvCover;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddTrendsCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddTrendsCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, and attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.layout_add_trends_cover, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddTrendsCoverBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. For example, when only tvWarn is absent, the first five
    // lookups succeed, the sixth breaks out, and the message names tvWarn.
    missingId: {
      id = R.id.coverImg;
      ImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      // The lookup searches the root's descendants, so this container is found the same way as the
      // leaf views around it.
      id = R.id.llAddCover;
      LinearLayout llAddCover = ViewBindings.findChildViewById(rootView, id);
      if (llAddCover == null) {
        break missingId;
      }

      id = R.id.tvAddCover;
      TextView tvAddCover = ViewBindings.findChildViewById(rootView, id);
      if (tvAddCover == null) {
        break missingId;
      }

      id = R.id.tvCover;
      TextView tvCover = ViewBindings.findChildViewById(rootView, id);
      if (tvCover == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException
      // here.
      return new LayoutAddTrendsCoverBinding((ConstraintLayout) rootView, coverImg, ivAdd,
          llAddCover, tvAddCover, tvCover, tvWarn);
    }
    // The failing id becomes its resource name for the message, so the error names the view rather
    // than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
