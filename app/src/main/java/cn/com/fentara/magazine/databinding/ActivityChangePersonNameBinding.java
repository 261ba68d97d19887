/*
 * Gives typed access to the ConstraintLayout root and six child views of
 * activity_change_person_name. inflate inflates the layout without attaching, optionally adds the
 * root to a parent, then calls bind. bind looks up each child by id and builds the instance only
 * once all six are found; otherwise it throws, naming the first missing id.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;

public final class ActivityChangePersonNameBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btnOk;

    /**
     * A ConstraintLayout inside the root; the lookups search all descendants of the root, so views
     * nested inside it are found as well.
     */
    @NonNull
    public final ConstraintLayout clInput;

    @NonNull
    public final EditText edtNickname;

    @NonNull
    public final HeadLayout mHeaderLayout;

    @NonNull
    public final TextView tvName;

    /**
     * Bound from R.id.view_line: the field name is the id with the underscore dropped and the
     * following letter upper-cased.
     */
    @NonNull
    public final View viewLine;

    private ActivityChangePersonNameBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button btnOk, @NonNull ConstraintLayout clInput, @NonNull EditText edtNickname,
            @NonNull HeadLayout mHeaderLayout, @NonNull TextView tvName, @NonNull View viewLine) {
      this.rootView = rootView;
      this.btnOk = btnOk;
      this.clInput = clInput;
      this.edtNickname = edtNickname;
      this.mHeaderLayout = mHeaderLayout;
      this.tvName = tvName;
      this.viewLine = viewLine;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    @NonNull
    public static ActivityChangePersonNameBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangePersonNameBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false whatever attachToParent says, so the returned View is this
      // layout's root, which bind can cast to ConstraintLayout; a given parent only supplies
      // LayoutParams at this step.
      View root = inflater.inflate(R.layout.activity_change_person_name, parent, false);
      // Passing true with a null parent makes addView fail, so attaching requires a parent.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityChangePersonNameBinding bind(@NonNull View rootView) {
      // Any missing view breaks out of the block to report its resource name.
      int id;
      missingId: {
        id = R.id.btnOk;
        Button btnOk = ViewBindings.findChildViewById(rootView, id);
        if (btnOk == null) {
          break missingId;
        }

        id = R.id.clInput;
        ConstraintLayout clInput = ViewBindings.findChildViewById(rootView, id);
        if (clInput == null) {
          break missingId;
        }

        id = R.id.edtNickname;
        EditText edtNickname = ViewBindings.findChildViewById(rootView, id);
        if (edtNickname == null) {
          break missingId;
        }

        id = R.id.mHeaderLayout;
        HeadLayout mHeaderLayout = ViewBindings.findChildViewById(rootView, id);
        if (mHeaderLayout == null) {
          break missingId;
        }

        id = R.id.tvName;
        TextView tvName = ViewBindings.findChildViewById(rootView, id);
        if (tvName == null) {
          break missingId;
        }

        // Lookups run in the order listed, so view_line is the last id checked; if btnOk and
        // view_line were both missing, only btnOk would be reported.
        id = R.id.view_line;
        View viewLine = ViewBindings.findChildViewById(rootView, id);
        if (viewLine == null) {
          break missingId;
        }

        // The cast requires the layout's top element to be a ConstraintLayout, otherwise
        // ClassCastException is thrown here after all lookups succeeded.
        return new ActivityChangePersonNameBinding((ConstraintLayout) rootView, btnOk, clInput,
            edtNickname, mHeaderLayout, tvName, viewLine);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
