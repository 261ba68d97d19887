/*
 * Binds the item_collect_video layout, a FrameLayout root with a cover image and a title text,
 * into two typed fields. inflate creates the tree from the resource and hands the root to bind,
 * which finds both children or throws naming the first one that is missing.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCollectVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShapeableImageView ivCollectVideoCover;

  @NonNull
  public final TextView tvCollectVideoTitle;

  private ItemCollectVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ShapeableImageView ivCollectVideoCover, @NonNull TextView tvCollectVideoTitle) {
    this.rootView = rootView;
    this.ivCollectVideoCover = ivCollectVideoCover;
    this.tvCollectVideoTitle = tvCollectVideoTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCollectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the FrameLayout root, not the parent, is returned and bound;
    // passing attachToParent as true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_collect_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The cover is looked up before the title, so when both are missing the exception names
    // iv_collect_video_cover.
    missingId: {
      id = R.id.iv_collect_video_cover;
      ShapeableImageView ivCollectVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCollectVideoCover == null) {
        break missingId;
      }

      id = R.id.tv_collect_video_title;
      TextView tvCollectVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectVideoTitle == null) {
        break missingId;
      }

      // Casting to FrameLayout throws ClassCastException for a root of any other type.
      return new ItemCollectVideoBinding((FrameLayout) rootView, ivCollectVideoCover,
          tvCollectVideoTitle);
    }
    // Only reached through a break, with id still holding the ID that could not be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
