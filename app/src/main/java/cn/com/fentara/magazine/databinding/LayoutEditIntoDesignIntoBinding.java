/*
 * Gives typed access to the views of the layout_edit_into_design_into layout, so callers do not
 * have to look each one up themselves. Both inflate overloads end in bind. bind finds six child
 * views by id under the root and passes them, with the root, to the private constructor. getRoot
 * then returns that root so it can be placed on screen or in a list. If any id is missing, binding
 * stops with a NullPointerException, so an instance only exists when all six fields are filled.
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

public final class LayoutEditIntoDesignIntoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInto;

  @NonNull
  public final TextView edInto;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final TextView tvName;

  private LayoutEditIntoDesignIntoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInto, @NonNull TextView edInto, @NonNull ImageView ivAdd,
      @NonNull ImageView ivDel, @NonNull ImageView ivMove, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clInto = clInto;
    this.edInto = edInto;
    this.ivAdd = ivAdd;
    this.ivDel = ivDel;
    this.ivMove = ivMove;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditIntoDesignIntoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditIntoDesignIntoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies layout
    // parameters. Attaching happens on the next line through addView, which requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_edit_into_design_into, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditIntoDesignIntoBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before it searches. When a break leaves the labeled block, id still names
    // the view that was not found. For example, if ivDel is absent, the fourth lookup breaks and
    // the message names ivDel, even if tvName is also absent.
    missingId: {
      id = R.id.clInto;
      ConstraintLayout clInto = ViewBindings.findChildViewById(rootView, id);
      if (clInto == null) {
        break missingId;
      }

      id = R.id.edInto;
      TextView edInto = ViewBindings.findChildViewById(rootView, id);
      if (edInto == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout. Any other root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new LayoutEditIntoDesignIntoBinding((ConstraintLayout) rootView, clInto, edInto,
          ivAdd, ivDel, ivMove, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
