/*
 * Gives typed access to the ConstraintLayout root and fourteen child views of the
 * activity_change_phone layout. A caller either uses inflate, which builds the tree from the
 * layout resource and hands its root to bind, or calls bind on a tree it already has. bind
 * resolves every child by id in a fixed order and runs the private constructor only when none is
 * missing, so each public field is non-null once an instance exists. Beyond these references the
 * object holds no state and performs no behaviour of its own.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;

public final class ActivityChangePhoneBinding implements ViewBinding {
    /**
     * Exposed through getRoot; bind's cast fixes its type, so the layout's top element must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView btnChange;

    @NonNull
    public final View captchaLine;

    @NonNull
    public final ConstraintLayout clContent;

    @NonNull
    public final EditText ecPhone;

    @NonNull
    public final EditText edPoneCode;

    @NonNull
    public final ImageView ivCountDown;

    @NonNull
    public final ImageView ivLogo;

    @NonNull
    public final HeadLayout mHeadLayout;

    @NonNull
    public final View phoneLine;

    @NonNull
    public final TextView tvCaptcha;

    @NonNull
    public final TextView tvCountDown;

    @NonNull
    public final TextView tvLabelPhone;

    @NonNull
    public final TextView tvPhone;

    @NonNull
    public final TextView tvPoneCode;

    /**
     * Private, reachable only from bind, which has already checked every argument for null; the
     * constructor only stores them.
     */
    private ActivityChangePhoneBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView btnChange, @NonNull View captchaLine,
            @NonNull ConstraintLayout clContent, @NonNull EditText ecPhone,
            @NonNull EditText edPoneCode, @NonNull ImageView ivCountDown, @NonNull ImageView ivLogo,
            @NonNull HeadLayout mHeadLayout, @NonNull View phoneLine, @NonNull TextView tvCaptcha,
            @NonNull TextView tvCountDown, @NonNull TextView tvLabelPhone,
            @NonNull TextView tvPhone, @NonNull TextView tvPoneCode) {
      this.rootView = rootView;
      this.btnChange = btnChange;
      this.captchaLine = captchaLine;
      this.clContent = clContent;
      this.ecPhone = ecPhone;
      this.edPoneCode = edPoneCode;
      this.ivCountDown = ivCountDown;
      this.ivLogo = ivLogo;
      this.mHeadLayout = mHeadLayout;
      this.phoneLine = phoneLine;
      this.tvCaptcha = tvCaptcha;
      this.tvCountDown = tvCountDown;
      this.tvLabelPhone = tvLabelPhone;
      this.tvPhone = tvPhone;
      this.tvPoneCode = tvPoneCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * Same as calling the three-argument form with no parent and no attaching; the root then has
     * no LayoutParams from a parent until a container adds it.
     */
    @NonNull
    public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToRoot false keeps the returned View equal to the layout's own root;
      // with true the inflater would return the parent, and bind would search and cast the wrong
      // view.
      View root = inflater.inflate(R.layout.activity_change_phone, parent, false);
      // Attachment happens here instead, after inflation, which requires parent to be non-null
      // whenever attachToParent is true.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityChangePhoneBinding bind(@NonNull View rootView) {
      // Any missing view breaks out of the block to report its resource name.
      int id;
      // Each step stores the next id before looking it up, so after a break id names the child
      // that was not found. For example, if ivLogo were missing, the first six lookups succeed,
      // the block is left with id equal to R.id.ivLogo, and the eight lookups after it never run.
      missingId: {
        id = R.id.btnChange;
        TextView btnChange = ViewBindings.findChildViewById(rootView, id);
        if (btnChange == null) {
          break missingId;
        }

        id = R.id.captchaLine;
        View captchaLine = ViewBindings.findChildViewById(rootView, id);
        if (captchaLine == null) {
          break missingId;
        }

        // clContent is a nested ConstraintLayout; the lookups search every descendant of rootView,
        // but never rootView itself, so the root's own id cannot be bound this way.
        id = R.id.clContent;
        ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
        if (clContent == null) {
          break missingId;
        }

        id = R.id.ecPhone;
        EditText ecPhone = ViewBindings.findChildViewById(rootView, id);
        if (ecPhone == null) {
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

        id = R.id.ivLogo;
        ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
        if (ivLogo == null) {
          break missingId;
        }

        id = R.id.mHeadLayout;
        HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
        if (mHeadLayout == null) {
          break missingId;
        }

        id = R.id.phoneLine;
        View phoneLine = ViewBindings.findChildViewById(rootView, id);
        if (phoneLine == null) {
          break missingId;
        }

        id = R.id.tvCaptcha;
        TextView tvCaptcha = ViewBindings.findChildViewById(rootView, id);
        if (tvCaptcha == null) {
          break missingId;
        }

        id = R.id.tvCountDown;
        TextView tvCountDown = ViewBindings.findChildViewById(rootView, id);
        if (tvCountDown == null) {
          break missingId;
        }

        id = R.id.tvLabelPhone;
        TextView tvLabelPhone = ViewBindings.findChildViewById(rootView, id);
        if (tvLabelPhone == null) {
          break missingId;
        }

        id = R.id.tvPhone;
        TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
        if (tvPhone == null) {
          break missingId;
        }

        id = R.id.tvPoneCode;
        TextView tvPoneCode = ViewBindings.findChildViewById(rootView, id);
        if (tvPoneCode == null) {
          break missingId;
        }

        // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if
        // rootView is not a ConstraintLayout.
        return new ActivityChangePhoneBinding((ConstraintLayout) rootView, btnChange, captchaLine,
            clContent, ecPhone, edPoneCode, ivCountDown, ivLogo, mHeadLayout, phoneLine, tvCaptcha,
            tvCountDown, tvLabelPhone, tvPhone, tvPoneCode);
      }
      // Converts the failing int id into its package:type/entry name for the message;
      // getResourceName throws Resources.NotFoundException if these resources do not know the id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
