/*
 * Binds the views of the activity_add_team layout to typed public fields, so callers reach them
 * without findViewById. inflate creates the layout and passes it to bind. bind looks up all
 * seventeen required child ids in a fixed order and builds the binding only when every one is
 * found; the first missing id stops it with a NullPointerException that names that id.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.smartlayout.UEView;
import cn.com.fentara.magazine.common.widget.HeadLayout;

import com.google.android.material.imageview.ShapeableImageView;

public final class ActivityAddTeamBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it is the view passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edIdentity;

  @NonNull
  public final EditText edInto;

  @NonNull
  public final EditText edPhone;

  @NonNull
  public final View identityLine;

  @NonNull
  public final View line;

  @NonNull
  public final ShapeableImageView mHeaderIv;

  @NonNull
  public final ShapeableImageView mHeaderIvBg;

  @NonNull
  public final HeadLayout mHeaderLayout;

  @NonNull
  public final EditText mNameEd;

  @NonNull
  public final TextView mNameFlagTv;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final TextView tvIdentity;

  @NonNull
  public final TextView tvInto;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSetHeader;

  @NonNull
  public final UEView ueView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityAddTeamBinding(@NonNull ConstraintLayout rootView, @NonNull EditText edIdentity,
      @NonNull EditText edInto, @NonNull EditText edPhone, @NonNull View identityLine,
      @NonNull View line, @NonNull ShapeableImageView mHeaderIv,
      @NonNull ShapeableImageView mHeaderIvBg, @NonNull HeadLayout mHeaderLayout,
      @NonNull EditText mNameEd, @NonNull TextView mNameFlagTv, @NonNull View phoneLine,
      @NonNull TextView tvIdentity, @NonNull TextView tvInto, @NonNull TextView tvPhone,
      @NonNull TextView tvSave, @NonNull TextView tvSetHeader, @NonNull UEView ueView) {
    this.rootView = rootView;
    this.edIdentity = edIdentity;
    this.edInto = edInto;
    this.edPhone = edPhone;
    this.identityLine = identityLine;
    this.line = line;
    this.mHeaderIv = mHeaderIv;
    this.mHeaderIvBg = mHeaderIvBg;
    this.mHeaderLayout = mHeaderLayout;
    this.mNameEd = mNameEd;
    this.mNameFlagTv = mNameFlagTv;
    this.phoneLine = phoneLine;
    this.tvIdentity = tvIdentity;
    this.tvInto = tvInto;
    this.tvPhone = tvPhone;
    this.tvSave = tvSave;
    this.tvSetHeader = tvSetHeader;
    this.ueView = ueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was given to bind, ready for setContentView or for adding to a
    // container.
    return rootView;
  }

  /**
   * Passes a null parent, so the view is not attached and its layout_* attributes get no parent
   * LayoutParams.
   */
  @NonNull
  public static ActivityAddTeamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTeamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies LayoutParams and the view is
    // added by hand below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_add_team, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Uses the same lookup path as binding a view that was inflated elsewhere.
    return bind(root);
  }

  @NonNull
  public static ActivityAddTeamBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so after a break id still holds the id of the view that was
    // missing.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the exception
    // below.
    missingId: {
      id = R.id.edIdentity;
      EditText edIdentity = ViewBindings.findChildViewById(rootView, id);
      if (edIdentity == null) {
        break missingId;
      }

      id = R.id.edInto;
      EditText edInto = ViewBindings.findChildViewById(rootView, id);
      if (edInto == null) {
        break missingId;
      }

      id = R.id.edPhone;
      EditText edPhone = ViewBindings.findChildViewById(rootView, id);
      if (edPhone == null) {
        break missingId;
      }

      id = R.id.identityLine;
      View identityLine = ViewBindings.findChildViewById(rootView, id);
      if (identityLine == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mHeaderIv;
      ShapeableImageView mHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderIv == null) {
        break missingId;
      }

      id = R.id.mHeaderIvBg;
      ShapeableImageView mHeaderIvBg = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderIvBg == null) {
        break missingId;
      }

      id = R.id.mHeaderLayout;
      HeadLayout mHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderLayout == null) {
        break missingId;
      }

      id = R.id.mNameEd;
      EditText mNameEd = ViewBindings.findChildViewById(rootView, id);
      if (mNameEd == null) {
        break missingId;
      }

      id = R.id.mNameFlagTv;
      TextView mNameFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameFlagTv == null) {
        break missingId;
      }

      id = R.id.phoneLine;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.tvIdentity;
      TextView tvIdentity = ViewBindings.findChildViewById(rootView, id);
      if (tvIdentity == null) {
        break missingId;
      }

      id = R.id.tvInto;
      TextView tvInto = ViewBindings.findChildViewById(rootView, id);
      if (tvInto == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvSave;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tvSetHeader;
      TextView tvSetHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvSetHeader == null) {
        break missingId;
      }

      id = R.id.ueView;
      UEView ueView = ViewBindings.findChildViewById(rootView, id);
      if (ueView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a ConstraintLayout.
      return new ActivityAddTeamBinding((ConstraintLayout) rootView, edIdentity, edInto, edPhone,
          identityLine, line, mHeaderIv, mHeaderIvBg, mHeaderLayout, mNameEd, mNameFlagTv, phoneLine,
          tvIdentity, tvInto, tvPhone, tvSave, tvSetHeader, ueView);
    }
    // Converts the numeric id to its "package:type/entry" name, e.g.
    // "cn.com.fentara.magazine:id/edPhone".
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if tvSave were absent, every lookup before it succeeds and id is R.id.tvSave at
    // the break. The message then ends with that view's resource name, and tvSetHeader and ueView
    // are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
