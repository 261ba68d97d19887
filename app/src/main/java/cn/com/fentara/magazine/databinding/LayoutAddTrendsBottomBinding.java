/*
 * Binds the layout_add_trends_bottom layout, exposing its three text views under a
 * constraint-layout root. Inflation goes through inflate into bind, which finds each text view by
 * id. bind builds the binding only when all three are found and otherwise throws with the name of
 * the first absent id.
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

public final class LayoutAddTrendsBottomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addPhoto;

  @NonNull
  public final TextView addSmallTitle;

  @NonNull
  public final TextView addText;

  private LayoutAddTrendsBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addPhoto, @NonNull TextView addSmallTitle, @NonNull TextView addText) {
    this.rootView = rootView;
    this.addPhoto = addPhoto;
    this.addSmallTitle = addSmallTitle;
    this.addText = addText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddTrendsBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddTrendsBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false only shapes the layout params; the add waits for the
    // check below.
    View root = inflater.inflate(R.layout.layout_add_trends_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddTrendsBottomBinding bind(@NonNull View rootView) {
    int id;
    // The ids here are camel case and checked in the order addPhoto, addSmallTitle, addText. A
    // layout missing both addSmallTitle and addText therefore reports addSmallTitle.
    missingId: {
      id = R.id.addPhoto;
      TextView addPhoto = ViewBindings.findChildViewById(rootView, id);
      if (addPhoto == null) {
        break missingId;
      }

      id = R.id.addSmallTitle;
      TextView addSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (addSmallTitle == null) {
        break missingId;
      }

      id = R.id.addText;
      TextView addText = ViewBindings.findChildViewById(rootView, id);
      if (addText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutAddTrendsBottomBinding((ConstraintLayout) rootView, addPhoto, addSmallTitle,
          addText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
