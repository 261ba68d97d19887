/*
 * Binds the activity_new_my_message_item layout, whose root ConstraintLayout is exposed twice,
 * through getRoot and as clContent, next to five child views. inflate creates the tree and hands
 * it to bind. bind casts the root first, then resolves five ids in order and throws, naming the
 * first one missing. The fields are final and set once by the private constructor.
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

public final class ActivityNewMyMessageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, not a separate child view, so changes made through clContent
   * apply to the root.
   */
  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final TextView mContentTv;

  @NonNull
  public final ImageView mHeaderIv;

  @NonNull
  public final TextView mLikeTv;

  @NonNull
  public final ImageView mLine;

  @NonNull
  public final TextView mNameTv;

  /**
   * Takes rootView and clContent as separate parameters, although bind passes the same view for
   * both.
   */
  private ActivityNewMyMessageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull TextView mContentTv,
      @NonNull ImageView mHeaderIv, @NonNull TextView mLikeTv, @NonNull ImageView mLine,
      @NonNull TextView mNameTv) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.mContentTv = mContentTv;
    this.mHeaderIv = mHeaderIv;
    this.mLikeTv = mLikeTv;
    this.mLine = mLine;
    this.mNameTv = mNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMyMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and then adds the root by hand when asked. A null parent with
   * attachToParent true throws at addView.
   */
  @NonNull
  public static ActivityNewMyMessageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_my_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * clContent needs no lookup: findChildViewById searches only beneath rootView and would not
   * return the root itself. The cast runs before any lookup, so a root of another class throws
   * ClassCastException before any id is checked.
   */
  @NonNull
  public static ActivityNewMyMessageItemBinding bind(@NonNull View rootView) {
    // The root layout itself is the content container.
    ConstraintLayout clContent = (ConstraintLayout) rootView;

    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The ids are checked as mContentTv, mHeaderIv, mLikeTv, mLine, mNameTv. For example, if only
    // mLikeTv is missing, the message ends in id/mLikeTv, and mLine and mNameTv are never looked
    // up.
    missingId: {
      id = R.id.mContentTv;
      TextView mContentTv = ViewBindings.findChildViewById(rootView, id);
      if (mContentTv == null) {
        break missingId;
      }

      id = R.id.mHeaderIv;
      ImageView mHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderIv == null) {
        break missingId;
      }

      id = R.id.mLikeTv;
      TextView mLikeTv = ViewBindings.findChildViewById(rootView, id);
      if (mLikeTv == null) {
        break missingId;
      }

      id = R.id.mLine;
      // mLine must be an ImageView; a view of another class at this id throws ClassCastException
      // at this assignment.
      ImageView mLine = ViewBindings.findChildViewById(rootView, id);
      if (mLine == null) {
        break missingId;
      }

      id = R.id.mNameTv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      // The root is cast again here, so the first two arguments are the same object.
      return new ActivityNewMyMessageItemBinding((ConstraintLayout) rootView, clContent, mContentTv,
          mHeaderIv, mLikeTv, mLine, mNameTv);
    }
    // Reached only through a break, so id holds the first lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
