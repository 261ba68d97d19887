/*
 * Holds typed references to the ten child views of the activity_list_item_layout row, so callers
 * use fields instead of their own lookups. Both inflate methods end in bind, and a caller with an
 * already inflated root can call bind directly. bind resolves every id and builds the object
 * through the private constructor only when all ten are present. The object keeps no state beyond
 * these final references.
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

public final class ActivityListItemLayoutBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the same view bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView mContentTv;

  @NonNull
  public final ImageView mHeaderIv;

  @NonNull
  public final ImageView mLine;

  @NonNull
  public final TextView mLocationTv;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final TextView mSignTv1;

  @NonNull
  public final TextView mSignTv2;

  @NonNull
  public final TextView mSignTv3;

  @NonNull
  public final TextView mTime;

  @NonNull
  public final TextView tvUnRead;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView mContentTv, @NonNull ImageView mHeaderIv, @NonNull ImageView mLine,
      @NonNull TextView mLocationTv, @NonNull TextView mNameTv, @NonNull TextView mSignTv1,
      @NonNull TextView mSignTv2, @NonNull TextView mSignTv3, @NonNull TextView mTime,
      @NonNull TextView tvUnRead) {
    this.rootView = rootView;
    this.mContentTv = mContentTv;
    this.mHeaderIv = mHeaderIv;
    this.mLine = mLine;
    this.mLocationTv = mLocationTv;
    this.mNameTv = mNameTv;
    this.mSignTv1 = mSignTv1;
    this.mSignTv2 = mSignTv2;
    this.mSignTv3 = mSignTv3;
    this.mTime = mTime;
    this.tvUnRead = tvUnRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root; with true, LayoutInflater
    // returns the parent instead, and bind would search the wrong view. The parent still lets the
    // inflater build layout params for the root.
    View root = inflater.inflate(R.layout.activity_list_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListItemLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the missing view.
    // Lookups run in field order and only the first absent view is reported: if mNameTv is
    // missing, the first four succeed, id stays R.id.mNameTv and control jumps past the return.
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

      id = R.id.mLine;
      ImageView mLine = ViewBindings.findChildViewById(rootView, id);
      if (mLine == null) {
        break missingId;
      }

      id = R.id.mLocationTv;
      TextView mLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (mLocationTv == null) {
        break missingId;
      }

      id = R.id.mNameTv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.mSignTv1;
      TextView mSignTv1 = ViewBindings.findChildViewById(rootView, id);
      if (mSignTv1 == null) {
        break missingId;
      }

      id = R.id.mSignTv2;
      TextView mSignTv2 = ViewBindings.findChildViewById(rootView, id);
      if (mSignTv2 == null) {
        break missingId;
      }

      id = R.id.mSignTv3;
      TextView mSignTv3 = ViewBindings.findChildViewById(rootView, id);
      if (mSignTv3 == null) {
        break missingId;
      }

      id = R.id.mTime;
      TextView mTime = ViewBindings.findChildViewById(rootView, id);
      if (mTime == null) {
        break missingId;
      }

      id = R.id.tvUnRead;
      TextView tvUnRead = ViewBindings.findChildViewById(rootView, id);
      if (tvUnRead == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a ConstraintLayout, even if
      // all ten children were found.
      return new ActivityListItemLayoutBinding((ConstraintLayout) rootView, mContentTv, mHeaderIv,
          mLine, mLocationTv, mNameTv, mSignTv1, mSignTv2, mSignTv3, mTime, tvUnRead);
    }
    // Turns the numeric id into its resource name, such as package:id/mNameTv, so the message
    // names the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
