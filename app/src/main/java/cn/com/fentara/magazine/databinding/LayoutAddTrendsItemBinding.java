/*
 * Holds typed references to the twelve child views of the layout_add_trends_item layout, so
 * callers need no lookups of their own. Either inflate overload creates the layout and hands its
 * root to bind, and bind can also be called on a view inflated elsewhere. bind looks up each child
 * by id and builds the instance through the private constructor. Fields are set once and never
 * change, so an instance stays tied to the view tree it was bound to. A missing child makes bind
 * throw rather than return a partial object.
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

public final class LayoutAddTrendsItemBinding implements ViewBinding {
  /**
   * Root of the bound layout, exposed only through getRoot; bind casts the view it receives to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPhoto;

  @NonNull
  public final ConstraintLayout clSubTitle;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDelContent;

  @NonNull
  public final ImageView ivDelPhoto;

  @NonNull
  public final ImageView ivDelSubTitle;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSub;

  @NonNull
  public final TextView tvSubTitle;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked for
   * null.
   */
  private LayoutAddTrendsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPhoto, @NonNull ConstraintLayout clSubTitle,
      @NonNull ConstraintLayout clText, @NonNull ImageView ivAdd, @NonNull ImageView ivDelContent,
      @NonNull ImageView ivDelPhoto, @NonNull ImageView ivDelSubTitle, @NonNull ImageView ivMove,
      @NonNull ImageView ivPhoto, @NonNull TextView tvContent, @NonNull TextView tvSub,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.clPhoto = clPhoto;
    this.clSubTitle = clSubTitle;
    this.clText = clText;
    this.ivAdd = ivAdd;
    this.ivDelContent = ivDelContent;
    this.ivDelPhoto = ivDelPhoto;
    this.ivDelSubTitle = ivDelSubTitle;
    this.ivMove = ivMove;
    this.ivPhoto = ivPhoto;
    this.tvContent = tvContent;
    this.tvSub = tvSub;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddTrendsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, and the new view
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddTrendsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true: parent still supplies layout params
    // matching its type, and attaching is done by hand on the next lines.
    View root = inflater.inflate(R.layout.layout_add_trends_item, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so they share the lookups and null checks with callers who
    // bind an existing view.
    return bind(root);
  }

  @NonNull
  public static LayoutAddTrendsItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return below and falls through to the throw,
    // with id still set to the view that was not found. The lookups run in a fixed order, so only
    // the first missing view is reported. For example, if clPhoto is found but clSubTitle is not,
    // id holds R.id.clSubTitle at the break and the message names clSubTitle.
    missingId: {
      id = R.id.clPhoto;
      ConstraintLayout clPhoto = ViewBindings.findChildViewById(rootView, id);
      if (clPhoto == null) {
        break missingId;
      }

      id = R.id.clSubTitle;
      ConstraintLayout clSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (clSubTitle == null) {
        break missingId;
      }

      id = R.id.clText;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDelContent;
      ImageView ivDelContent = ViewBindings.findChildViewById(rootView, id);
      if (ivDelContent == null) {
        break missingId;
      }

      id = R.id.ivDelPhoto;
      ImageView ivDelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDelPhoto == null) {
        break missingId;
      }

      id = R.id.ivDelSubTitle;
      ImageView ivDelSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivDelSubTitle == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvSub;
      TextView tvSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSub == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout.
      return new LayoutAddTrendsItemBinding((ConstraintLayout) rootView, clPhoto, clSubTitle,
          clText, ivAdd, ivDelContent, ivDelPhoto, ivDelSubTitle, ivMove, ivPhoto, tvContent, tvSub,
          tvSubTitle);
    }
    // getResourceName gives the full name for the message, e.g.
    // cn.com.fentara.magazine:id/clPhoto.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for any missing view, so a binding that is returned never holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
