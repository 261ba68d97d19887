/*
 * Wraps the label layout in typed references to its picture and the frame over it, after checking
 * that both children exist. Inflating and binding are split, so bind can also wrap a view that was
 * inflated elsewhere. The lookup stops at the first missing id and reports it by resource name.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

/**
 * A view binding for the {@code view_stuff_label.xml} layout: the picture and, over it, the frame
 * that holds the product labels.
 */
public final class ViewStuffLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivStuffLabel;

  @NonNull
  public final FrameLayout flStuffLabel;

  private ViewStuffLabelBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivStuffLabel,
      @NonNull FrameLayout flStuffLabel) {
    this.rootView = rootView;
    this.ivStuffLabel = ivStuffLabel;
    this.flStuffLabel = flStuffLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStuffLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, with parent used only for layout params, then added by hand when asked,
    // so bind always gets the layout root itself. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.view_stuff_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStuffLabelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id left on the view that was missing, so the throw below
    // reports that view's resource name.
    missingId: {
      id = R.id.iv_stuff_label;
      ImageView ivStuffLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivStuffLabel == null) {
        break missingId;
      }

      id = R.id.fl_stuff_label;
      FrameLayout flStuffLabel = ViewBindings.findChildViewById(rootView, id);
      if (flStuffLabel == null) {
        break missingId;
      }

      // The root is taken to be a FrameLayout; another root type throws ClassCastException here.
      return new ViewStuffLabelBinding((FrameLayout) rootView, ivStuffLabel, flStuffLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
