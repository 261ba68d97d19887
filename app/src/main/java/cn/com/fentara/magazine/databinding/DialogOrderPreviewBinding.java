/*
 * Builds typed access to the views of the dialog_order_preview layout: two images and five text
 * views, each held in a final field. Either inflate overload creates the view tree and passes it
 * to bind, and bind can also be called on a tree inflated elsewhere. bind looks up every child and
 * calls the private constructor only when all seven are found, so no field is ever null. The
 * object holds no other state.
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

public final class DialogOrderPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvDesignFee;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvSchedule;

  @NonNull
  public final TextView tvWarn;

  private DialogOrderPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCancel,
      @NonNull ImageView ivCover, @NonNull TextView tvArea, @NonNull TextView tvDesignFee,
      @NonNull TextView tvLocation, @NonNull TextView tvSchedule, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.ivCancel = ivCancel;
    this.ivCover = ivCover;
    this.tvArea = tvArea;
    this.tvDesignFee = tvDesignFee;
    this.tvLocation = tvLocation;
    this.tvSchedule = tvSchedule;
    this.tvWarn = tvWarn;
  }

  /**
   * Returns the same root that bind was given, typed as ConstraintLayout rather than the plain
   * View the interface declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflation.
   */
  @NonNull
  public static DialogOrderPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; a non-null parent only supplies layout params for
    // the root, and the next step adds the root to it.
    View root = inflater.inflate(R.layout.dialog_order_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderPreviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order and only the first missing view is reported; e.g. if
      // ivCover is absent, id still holds its value at the break, and tvArea through tvWarn are
      // not searched.
      id = R.id.ivCancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvDesignFee;
      TextView tvDesignFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignFee == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // The cast holds only if the layout's root is a ConstraintLayout; a root of another type
      // fails here with a ClassCastException.
      return new DialogOrderPreviewBinding((ConstraintLayout) rootView, ivCancel, ivCover, tvArea,
          tvDesignFee, tvLocation, tvSchedule, tvWarn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
