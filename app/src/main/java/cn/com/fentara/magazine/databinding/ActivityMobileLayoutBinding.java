/*
 * Holds typed references to the views of the activity_mobile_layout layout, so callers can reach
 * them without their own findViewById calls. A caller either uses an inflate overload, which
 * builds the view tree and hands its root to bind, or calls bind on a tree it already has. bind
 * looks up twenty-four child views by id in a fixed order. It then either returns a binding with
 * every field set or throws, naming the first id it could not find. Every field is final and set
 * only by the private constructor, so a binding never changes after it is created.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. The constructor is
 * private, so instances come only from the static inflate and bind methods.
 */
public final class ActivityMobileLayoutBinding implements ViewBinding {
  /**
   * The top-level view that was passed to bind, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCheckbox;

  /**
   * Typed as plain View, so any view class carrying the line_1 id satisfies the lookup; bind only
   * requires that the view exists.
   */
  @NonNull
  public final View line1;

  @NonNull
  public final CheckBox mAgreeCk;

  @NonNull
  public final ImageView mBackIv;

  @NonNull
  public final EditText mCaptchaEd;

  @NonNull
  public final TextView mCaptchaTv;

  @NonNull
  public final Button mLoginBtn;

  @NonNull
  public final TextView mOneKeyLoginTv;

  @NonNull
  public final EditText mPhoneEd;

  @NonNull
  public final TextView mPrivateLeft;

  @NonNull
  public final TextView mPrivateRight;

  @NonNull
  public final TextView mPrivateTv;

  @NonNull
  public final TextView mProtocolRight;

  @NonNull
  public final TextView mProtocolTv;

  @NonNull
  public final TextView mProtocolTvLeft;

  @NonNull
  public final TextView mSmsLoginTv;

  @NonNull
  public final TextView mTitleTv;

  @NonNull
  public final TextView phoneTag;

  /**
   * A nested ConstraintLayout found by id beneath the root; it is a different object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout protocolCl;

  @NonNull
  public final TextView pwdTag;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabel2;

  /**
   * Like line1, typed as View, so the lookup accepts any view class at view_line1; the same holds
   * for viewLine2 below.
   */
  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private ActivityMobileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCheckbox, @NonNull View line1, @NonNull CheckBox mAgreeCk,
      @NonNull ImageView mBackIv, @NonNull EditText mCaptchaEd, @NonNull TextView mCaptchaTv,
      @NonNull Button mLoginBtn, @NonNull TextView mOneKeyLoginTv, @NonNull EditText mPhoneEd,
      @NonNull TextView mPrivateLeft, @NonNull TextView mPrivateRight,
      @NonNull TextView mPrivateTv, @NonNull TextView mProtocolRight, @NonNull TextView mProtocolTv,
      @NonNull TextView mProtocolTvLeft, @NonNull TextView mSmsLoginTv,
      @NonNull TextView mTitleTv, @NonNull TextView phoneTag, @NonNull ConstraintLayout protocolCl,
      @NonNull TextView pwdTag, @NonNull TextView tvLabel, @NonNull TextView tvLabel2,
      @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.flCheckbox = flCheckbox;
    this.line1 = line1;
    this.mAgreeCk = mAgreeCk;
    this.mBackIv = mBackIv;
    this.mCaptchaEd = mCaptchaEd;
    this.mCaptchaTv = mCaptchaTv;
    this.mLoginBtn = mLoginBtn;
    this.mOneKeyLoginTv = mOneKeyLoginTv;
    this.mPhoneEd = mPhoneEd;
    this.mPrivateLeft = mPrivateLeft;
    this.mPrivateRight = mPrivateRight;
    this.mPrivateTv = mPrivateTv;
    this.mProtocolRight = mProtocolRight;
    this.mProtocolTv = mProtocolTv;
    this.mProtocolTvLeft = mProtocolTvLeft;
    this.mSmsLoginTv = mSmsLoginTv;
    this.mTitleTv = mTitleTv;
    this.phoneTag = phoneTag;
    this.protocolCl = protocolCl;
    this.pwdTag = pwdTag;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  /**
   * Returns the same object bind received, already cast to ConstraintLayout when the binding was
   * built.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a container and stays detached until
   * the caller adds it somewhere.
   */
  @NonNull
  public static ActivityMobileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, the addView
   * call throws NullPointerException.
   */
  @NonNull
  public static ActivityMobileLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so root is the layout's own root view and
    // not parent. A non-null parent still supplies the LayoutParams for the root.
    View root = inflater.inflate(R.layout.activity_mobile_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs its checks, so if a required view is missing the
    // exception is thrown after the root has already been added to parent.
    return bind(root);
  }

  /**
   * Each id is searched for beneath rootView. The first null stops the search, so when several
   * views are absent only the earliest in this order is reported. For example, if both mPhoneEd
   * and pwd_tag are missing, the message names mPhoneEd.
   */
  @NonNull
  public static ActivityMobileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // A labelled block used as a forward jump: each failed null check leaves through break with id
    // still holding the id of the lookup that failed.
    missingId: {
      // Each id assignment must come before its lookup; if the two were swapped, a failure would
      // report the previous view's id instead of the missing one.
      id = R.id.fl_checkbox;
      // findChildViewById is generic, so its result is cast to the variable's type at this
      // assignment. A view of an unrelated class under this id throws ClassCastException instead
      // of reaching the null check.
      FrameLayout flCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (flCheckbox == null) {
        break missingId;
      }

      id = R.id.line_1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.mAgreeCk;
      CheckBox mAgreeCk = ViewBindings.findChildViewById(rootView, id);
      if (mAgreeCk == null) {
        break missingId;
      }

      id = R.id.mBackIv;
      ImageView mBackIv = ViewBindings.findChildViewById(rootView, id);
      if (mBackIv == null) {
        break missingId;
      }

      id = R.id.mCaptchaEd;
      EditText mCaptchaEd = ViewBindings.findChildViewById(rootView, id);
      if (mCaptchaEd == null) {
        break missingId;
      }

      id = R.id.mCaptchaTv;
      TextView mCaptchaTv = ViewBindings.findChildViewById(rootView, id);
      if (mCaptchaTv == null) {
        break missingId;
      }

      id = R.id.mLoginBtn;
      Button mLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (mLoginBtn == null) {
        break missingId;
      }

      id = R.id.mOneKeyLoginTv;
      TextView mOneKeyLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (mOneKeyLoginTv == null) {
        break missingId;
      }

      id = R.id.mPhoneEd;
      EditText mPhoneEd = ViewBindings.findChildViewById(rootView, id);
      if (mPhoneEd == null) {
        break missingId;
      }

      id = R.id.mPrivateLeft;
      TextView mPrivateLeft = ViewBindings.findChildViewById(rootView, id);
      if (mPrivateLeft == null) {
        break missingId;
      }

      id = R.id.mPrivateRight;
      TextView mPrivateRight = ViewBindings.findChildViewById(rootView, id);
      if (mPrivateRight == null) {
        break missingId;
      }

      id = R.id.mPrivateTv;
      TextView mPrivateTv = ViewBindings.findChildViewById(rootView, id);
      if (mPrivateTv == null) {
        break missingId;
      }

      id = R.id.mProtocolRight;
      TextView mProtocolRight = ViewBindings.findChildViewById(rootView, id);
      if (mProtocolRight == null) {
        break missingId;
      }

      id = R.id.mProtocolTv;
      TextView mProtocolTv = ViewBindings.findChildViewById(rootView, id);
      if (mProtocolTv == null) {
        break missingId;
      }

      id = R.id.mProtocolTvLeft;
      TextView mProtocolTvLeft = ViewBindings.findChildViewById(rootView, id);
      if (mProtocolTvLeft == null) {
        break missingId;
      }

      id = R.id.mSmsLoginTv;
      TextView mSmsLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (mSmsLoginTv == null) {
        break missingId;
      }

      id = R.id.mTitleTv;
      TextView mTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mTitleTv == null) {
        break missingId;
      }

      id = R.id.phone_tag;
      TextView phoneTag = ViewBindings.findChildViewById(rootView, id);
      if (phoneTag == null) {
        break missingId;
      }

      id = R.id.protocol_cl;
      ConstraintLayout protocolCl = ViewBindings.findChildViewById(rootView, id);
      if (protocolCl == null) {
        break missingId;
      }

      id = R.id.pwd_tag;
      TextView pwdTag = ViewBindings.findChildViewById(rootView, id);
      if (pwdTag == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label2;
      TextView tvLabel2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel2 == null) {
        break missingId;
      }

      id = R.id.view_line1;
      View viewLine1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine1 == null) {
        break missingId;
      }

      id = R.id.view_line2;
      View viewLine2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLine2 == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a layout whose root is another class throws
      // ClassCastException even when all twenty-four children are found. The arguments are
      // positional and must follow the constructor's parameter order.
      return new ActivityMobileLayoutBinding((ConstraintLayout) rootView, flCheckbox, line1,
          mAgreeCk, mBackIv, mCaptchaEd, mCaptchaTv, mLoginBtn, mOneKeyLoginTv, mPhoneEd,
          mPrivateLeft, mPrivateRight, mPrivateTv, mProtocolRight, mProtocolTv, mProtocolTvLeft,
          mSmsLoginTv, mTitleTv, phoneTag, protocolCl, pwdTag, tvLabel, tvLabel2, viewLine1,
          viewLine2);
    }
    // This point is reached only through a break, so id is the lookup that failed. getResourceName
    // gives the full name, e.g. "cn.com.fentara.magazine:id/mPhoneEd".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as an unchecked NullPointerException, so callers of bind and inflate
    // need no throws clause to compile.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
