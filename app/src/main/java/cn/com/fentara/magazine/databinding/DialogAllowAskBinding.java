/*
 * Binds dialog_allow_ask, a ConstraintLayout root with one ImageView and three TextViews. bind
 * finds ivOpen, tvAllow, tvOpen and tvWarn by id in that order and throws a NullPointerException
 * naming the first id it does not find. Otherwise it wraps those views and the root through the
 * private constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class DialogAllowAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivOpen;

  @NonNull
  public final TextView tvAllow;

  @NonNull
  public final TextView tvOpen;

  @NonNull
  public final TextView tvWarn;

  private DialogAllowAskBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivOpen,
      @NonNull TextView tvAllow, @NonNull TextView tvOpen, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.tvAllow = tvAllow;
    this.tvOpen = tvOpen;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_* attributes produce no LayoutParams and the view is
   * returned unattached.
   */
  @NonNull
  public static DialogAllowAskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams for that parent's type; the view is
   * attached only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static DialogAllowAskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_allow_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All four children are required; the method returns a binding only if every lookup finds a view
   * of the expected class.
   */
  @NonNull
  public static DialogAllowAskBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.ivOpen;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, id);
      if (ivOpen == null) {
        break missingId;
      }

      id = R.id.tvAllow;
      TextView tvAllow = ViewBindings.findChildViewById(rootView, id);
      if (tvAllow == null) {
        break missingId;
      }

      id = R.id.tvOpen;
      TextView tvOpen = ViewBindings.findChildViewById(rootView, id);
      if (tvOpen == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout fails with
      // ClassCastException after every child was found.
      return new DialogAllowAskBinding((ConstraintLayout) rootView, ivOpen, tvAllow, tvOpen,
          tvWarn);
    }
    // For example, if only tvWarn is absent, the first three lookups succeed, id is left at
    // R.id.tvWarn, and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
