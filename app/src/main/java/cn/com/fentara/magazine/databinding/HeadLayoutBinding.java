/*
 * Binds the head_layout layout, a ConstraintLayout root holding six views with required IDs, into
 * typed final fields. inflate creates the tree and passes its root to bind; bind resolves
 * fl_right, img_share, iv_header_back, tv_header_title, tv_right and v_divider in that order and
 * throws naming the first one that is absent, otherwise it builds the binding through the private
 * constructor.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class HeadLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flRight;

  @NonNull
  public final ImageView imgShare;

  @NonNull
  public final ImageView ivHeaderBack;

  @NonNull
  public final TextView tvHeaderTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final View vDivider;

  /**
   * Only bind calls this, after every lookup has succeeded, so no parameter is checked here.
   */
  private HeadLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flRight,
      @NonNull ImageView imgShare, @NonNull ImageView ivHeaderBack,
      @NonNull TextView tvHeaderTitle, @NonNull TextView tvRight, @NonNull View vDivider) {
    this.rootView = rootView;
    this.flRight = flRight;
    this.imgShare = imgShare;
    this.ivHeaderBack = ivHeaderBack;
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvRight = tvRight;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeadLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout's own root; when attachToParent is
    // true the root is added explicitly afterwards, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.head_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeadLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup so that after a break it holds the ID that failed, for
    // example tv_right when the first four views were found.
    missingId: {
      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.img_share;
      ImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.iv_header_back;
      ImageView ivHeaderBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderBack == null) {
        break missingId;
      }

      id = R.id.tv_header_title;
      TextView tvHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderTitle == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind receives a root that is not a
      // ConstraintLayout.
      return new HeadLayoutBinding((ConstraintLayout) rootView, flRight, imgShare, ivHeaderBack,
          tvHeaderTitle, tvRight, vDivider);
    }
    // The missing ID is converted to its resource name so the NullPointerException message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
