/*
 * Gives typed access to the FullScreenLinearLayout root and seventeen child views of the
 * activity_change_password layout. Callers either use inflate, which inflates the layout and
 * passes its root to bind, or call bind on a tree they already inflated. bind finds every child by
 * id and only then runs the private constructor, so a finished instance never holds a null view.
 * The object keeps no other state and does nothing after construction; all work on the views is
 * left to the caller.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;
import cn.com.fentara.magazine.modul.widget.FullScreenLinearLayout;

public final class ActivityChangePasswordBinding implements ViewBinding {
    /**
     * Returned by getRoot; its declared type is enforced by the cast in bind, so the layout's top
     * element has to be a FullScreenLinearLayout or binding fails with ClassCastException.
     */
    @NonNull
    private final FullScreenLinearLayout rootView;

    @NonNull
    public final TextView btnOk;

    @NonNull
    public final View captchaLine;

    @NonNull
    public final View confirmNewPwdLine;

    @NonNull
    public final EditText edConfirmNewPwd;

    @NonNull
    public final EditText edNewPwd;

    @NonNull
    public final EditText edPoneCode;

    @NonNull
    public final ImageView ivCountDown;

    @NonNull
    public final HeadLayout mHeadLayout;

    @NonNull
    public final View newPwdLine;

    @NonNull
    public final TextView tvCaptcha;

    @NonNull
    public final TextView tvChangePwd;

    @NonNull
    public final TextView tvConfirmNewPwd;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvNewPwd;

    @NonNull
    public final TextView tvPone;

    @NonNull
    public final TextView tvPoneCode;

    @NonNull
    public final TextView tvPoneNum;

    /**
     * Private, so bind is the only way to build an instance; the arguments are stored exactly as
     * given, with no checks of their own, relying on bind's null tests.
     */
    private ActivityChangePasswordBinding(@NonNull FullScreenLinearLayout rootView,
            @NonNull TextView btnOk, @NonNull View captchaLine,
            @NonNull View confirmNewPwdLine, @NonNull EditText edConfirmNewPwd,
            @NonNull EditText edNewPwd, @NonNull EditText edPoneCode, @NonNull ImageView ivCountDown,
            @NonNull HeadLayout mHeadLayout, @NonNull View newPwdLine, @NonNull TextView tvCaptcha,
            @NonNull TextView tvChangePwd, @NonNull TextView tvConfirmNewPwd,
            @NonNull TextView tvCountDown, @NonNull TextView tvNewPwd, @NonNull TextView tvPone,
            @NonNull TextView tvPoneCode, @NonNull TextView tvPoneNum) {
      this.rootView = rootView;
      this.btnOk = btnOk;
      this.captchaLine = captchaLine;
      this.confirmNewPwdLine = confirmNewPwdLine;
      this.edConfirmNewPwd = edConfirmNewPwd;
      this.edNewPwd = edNewPwd;
      this.edPoneCode = edPoneCode;
      this.ivCountDown = ivCountDown;
      this.mHeadLayout = mHeadLayout;
      this.newPwdLine = newPwdLine;
      this.tvCaptcha = tvCaptcha;
      this.tvChangePwd = tvChangePwd;
      this.tvConfirmNewPwd = tvConfirmNewPwd;
      this.tvCountDown = tvCountDown;
      this.tvNewPwd = tvNewPwd;
      this.tvPone = tvPone;
      this.tvPoneCode = tvPoneCode;
      this.tvPoneNum = tvPoneNum;
    }

    @Override
    @NonNull
    public FullScreenLinearLayout getRoot() {
      return rootView;
    }

    /**
     * Passes a null parent, so nothing is attached and the layout's root gets no LayoutParams
     * generated from a parent; the caller that adds it to a container supplies them later.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is always false here, so the inflater returns the layout's own root rather
      // than the parent; with true it would return the parent, which bind would then search and
      // cast instead.
      View root = inflater.inflate(R.layout.activity_change_password, parent, false);
      // Attaching is done by hand after inflation; attachToParent true needs a non-null parent,
      // since addView is called on it directly.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Looks up each child by id in field order and stops at the first gap. For example, if
     * tvCaptcha were absent, the block is left with id equal to R.id.tvCaptcha, the views after it
     * are never searched, and the exception names that resource. The search covers the descendants
     * of rootView, not rootView itself.
     */
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
      // Any missing view breaks out of the block to report its resource name.
      int id;
      // id is reassigned before every lookup so that, after a break, it still holds the id of the
      // view that failed.
      missingId: {
        id = R.id.btnOk;
        TextView btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk == null) {
          break missingId;
        }

        id = R.id.captchaLine;
        View captchaLine = ViewBindings.findChildViewById(rootView, id);
        if (captchaLine == null) {
          break missingId;
        }

        id = R.id.confirmNewPwdLine;
        View confirmNewPwdLine = ViewBindings.findChildViewById(rootView, id);
        if (confirmNewPwdLine == null) {
          break missingId;
        }

        id = R.id.edConfirmNewPwd;
        EditText edConfirmNewPwd = ViewBindings.findChildViewById(rootView, id);
        if (edConfirmNewPwd == null) {
          break missingId;
        }

        id = R.id.edNewPwd;
        EditText edNewPwd = ViewBindings.findChildViewById(rootView, id);
        if (edNewPwd == null) {
          break missingId;
        }

        id = R.id.edPoneCode;
        EditText edPoneCode = ViewBindings.findChildViewById(rootView, id);
        if (edPoneCode == null) {
          break missingId;
        }

        id = R.id.ivCountDown;
        ImageView ivCountDown = ViewBindings.findChildViewById(rootView, id);
        if (ivCountDown == null) {
          break missingId;
        }

        id = R.id.mHeadLayout;
        HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
        if (mHeadLayout == null) {
          break missingId;
        }

        id = R.id.newPwdLine;
        View newPwdLine = ViewBindings.findChildViewById(rootView, id);
        if (newPwdLine == null) {
          break missingId;
        }

        id = R.id.tvCaptcha;
        TextView tvCaptcha = ViewBindings.findChildViewById(rootView, id);
        if (tvCaptcha == null) {
          break missingId;
        }

        id = R.id.tvChangePwd;
        TextView tvChangePwd = ViewBindings.findChildViewById(rootView, id);
        if (tvChangePwd == null) {
          break missingId;
        }

        id = R.id.tvConfirmNewPwd;
        TextView tvConfirmNewPwd = ViewBindings.findChildViewById(rootView, id);
        if (tvConfirmNewPwd == null) {
          break missingId;
        }

        id = R.id.tvCountDown;
        TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
        if (tvCountDown == null) {
          break missingId;
        }

        id = R.id.tvNewPwd;
        TextView tvNewPwd = ViewBindings.findChildViewById(rootView, id);
        if (tvNewPwd == null) {
          break missingId;
        }

        id = R.id.tvPone;
        TextView tvPone = ViewBindings.findChildViewById(rootView, id);
        if (tvPone == null) {
          break missingId;
        }

        id = R.id.tvPoneCode;
        TextView tvPoneCode = ViewBindings.findChildViewById(rootView, id);
        if (tvPoneCode == null) {
          break missingId;
        }

        id = R.id.tvPoneNum;
        TextView tvPoneNum = ViewBindings.findChildViewById(rootView, id);
        if (tvPoneNum == null) {
          break missingId;
        }

        // Reached only when all seventeen lookups returned a view; the cast throws
        // ClassCastException if rootView is not a FullScreenLinearLayout.
        return new ActivityChangePasswordBinding((FullScreenLinearLayout) rootView, btnOk,
            captchaLine, confirmNewPwdLine, edConfirmNewPwd, edNewPwd, edPoneCode, ivCountDown,
            mHeadLayout, newPwdLine, tvCaptcha, tvChangePwd, tvConfirmNewPwd, tvCountDown,
            tvNewPwd, tvPone, tvPoneCode, tvPoneNum);
      }
      // getResourceName turns the int id into its full package:type/entry name for the message,
      // and throws Resources.NotFoundException if the id is unknown to these resources.
      String missingId = rootView.getResources().getResourceName(id);
      // Only the first missing view is reported, even when several are absent from the layout.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
