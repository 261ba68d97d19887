/*
 * Holds typed references to the two line views and the divider TextView of the
 * layout_edit_into_line layout. Either inflate overload inflates that layout and passes its root
 * to bind. bind finds lineLeft, lineRight and tvDivide by id and builds the instance, or throws if
 * any of the three is absent.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutEditIntoLineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View lineLeft;

  @NonNull
  public final View lineRight;

  @NonNull
  public final TextView tvDivide;

  private LayoutEditIntoLineBinding(@NonNull ConstraintLayout rootView, @NonNull View lineLeft,
      @NonNull View lineRight, @NonNull TextView tvDivide) {
    this.rootView = rootView;
    this.lineLeft = lineLeft;
    this.lineRight = lineRight;
    this.tvDivide = tvDivide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditIntoLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditIntoLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching gives the root the parent's layout parameters but leaves the
    // addView to the next step. Calling with attachToParent true and a null parent fails at that
    // addView.
    View root = inflater.inflate(R.layout.layout_edit_into_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditIntoLineBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order, and the first missing id ends the block. If lineRight is
    // absent, id still equals R.id.lineRight when the message below is built.
    missingId: {
      id = R.id.lineLeft;
      View lineLeft = ViewBindings.findChildViewById(rootView, id);
      if (lineLeft == null) {
        break missingId;
      }

      id = R.id.lineRight;
      View lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      id = R.id.tvDivide;
      TextView tvDivide = ViewBindings.findChildViewById(rootView, id);
      if (tvDivide == null) {
        break missingId;
      }

      return new LayoutEditIntoLineBinding((ConstraintLayout) rootView, lineLeft, lineRight,
          tvDivide);
    }
    // getResourceName turns the integer id into its package:id/name form, so the exception names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
