/*
 * Gives typed access to the twenty-three views that bind finds in the activity_login_layout
 * screen: two input fields, a check box, a button, an image, a frame, a nested constraint layout,
 * plain divider views and many text views. Control always reaches bind, either directly with an
 * existing root or through inflate after the layout is built. bind checks the ids one by one and
 * stops at the first missing one, so the private constructor runs only with a full set of non-null
 * views. Nothing is mutable after construction; all fields are final.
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

public final class ActivityLoginLayoutBinding implements ViewBinding {
  /**
   * Not public; callers get it through getRoot, which returns the exact view passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flCheckbox;

  /**
   * Typed as plain View, so callers get only View methods here. viewLine1 and viewLine2 are the
   * same.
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
  public final TextView mWelComeTv;

  @NonNull
  public final TextView phoneTag;

  /**
   * Exposed as a single view, not as a nested binding. Any children of it that the class needs are
   * found from the root like every other field.
   */
  @NonNull
  public final ConstraintLayout protocolCl;

  @NonNull
  public final TextView pwdTag;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabel2;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  private ActivityLoginLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flCheckbox, @NonNull View line1, @NonNull CheckBox mAgreeCk,
      @NonNull ImageView mBackIv, @NonNull EditText mCaptchaEd, @NonNull Button mLoginBtn,
      @NonNull TextView mOneKeyLoginTv, @NonNull EditText mPhoneEd, @NonNull TextView mPrivateLeft,
      @NonNull TextView mPrivateRight, @NonNull TextView mPrivateTv, @NonNull TextView mProtocolRight,
      @NonNull TextView mProtocolTv, @NonNull TextView mProtocolTvLeft,
      @NonNull TextView mSmsLoginTv, @NonNull TextView mWelComeTv, @NonNull TextView phoneTag,
      @NonNull ConstraintLayout protocolCl, @NonNull TextView pwdTag, @NonNull TextView tvLabel,
      @NonNull TextView tvLabel2, @NonNull View viewLine1, @NonNull View viewLine2) {
    this.rootView = rootView;
    this.flCheckbox = flCheckbox;
    this.line1 = line1;
    this.mAgreeCk = mAgreeCk;
    this.mBackIv = mBackIv;
    this.mCaptchaEd = mCaptchaEd;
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
    this.mWelComeTv = mWelComeTv;
    this.phoneTag = phoneTag;
    this.protocolCl = protocolCl;
    this.pwdTag = pwdTag;
    this.tvLabel = tvLabel;
    this.tvLabel2 = tvLabel2;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the view detached; the caller must add getRoot() to a hierarchy or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value equal to the inflated root. With true the inflater returns the
    // parent, and bind would be handed the container instead of this layout.
    View root = inflater.inflate(R.layout.activity_login_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below while id
    // still holds the id it was looking for.
    missingId: {
      // Snake-case ids in the layout appear here as camelCase fields: fl_checkbox becomes
      // flCheckbox, line_1 becomes line1 and phone_tag becomes phoneTag. Renaming such an id in
      // the layout means this reference and the field name must change too.
      id = R.id.fl_checkbox;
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
      // The target type comes from the assignment. A view of another class under this id throws
      // ClassCastException here instead of yielding null.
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

      id = R.id.mWelComeTv;
      TextView mWelComeTv = ViewBindings.findChildViewById(rootView, id);
      if (mWelComeTv == null) {
        break missingId;
      }

      id = R.id.phone_tag;
      TextView phoneTag = ViewBindings.findChildViewById(rootView, id);
      if (phoneTag == null) {
        break missingId;
      }

      id = R.id.protocol_cl;
      // Found from the outer root like the other views.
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // twenty-three lookups pass.
      return new ActivityLoginLayoutBinding((ConstraintLayout) rootView, flCheckbox, line1,
          mAgreeCk, mBackIv, mCaptchaEd, mLoginBtn, mOneKeyLoginTv, mPhoneEd, mPrivateLeft,
          mPrivateRight, mPrivateTv, mProtocolRight, mProtocolTv, mProtocolTvLeft, mSmsLoginTv,
          mWelComeTv, phoneTag, protocolCl, pwdTag, tvLabel, tvLabel2, viewLine1, viewLine2);
    }
    // Example: if mLoginBtn is absent, id stays R.id.mLoginBtn and the message ends with a name
    // like package:id/mLoginBtn. The views after it in the order are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
