/*
 * Binds R.layout.activity_edit_into to typed fields. Both inflate overloads create the tree and
 * forward its root to bind, which looks up nine children by id and hands them, with the root, to
 * the private constructor. The children are a HeadLayout, two EditIntoLineView instances, two
 * RecyclerView instances, a plain View and three TextViews, so the layout must declare views of
 * these types, or subclasses of them, under these ids. Any missing id stops binding with a
 * NullPointerException that names it.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;
import cn.com.fentara.magazine.modul.widget.EditIntoLineView;

public final class ActivityEditIntoBinding implements ViewBinding {
  /**
   * The root comes from casting the view passed to bind, so the layout's top element must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final EditIntoLineView normalLine;

  @NonNull
  public final RecyclerView normalRc;

  /**
   * Typed as plain View, so a view of any class under selectDivide satisfies the lookup.
   */
  @NonNull
  public final View selectDivide;

  @NonNull
  public final EditIntoLineView selectLine;

  @NonNull
  public final RecyclerView selectRc;

  @NonNull
  public final TextView tvChangeWarn;

  @NonNull
  public final TextView tvDrag;

  @NonNull
  public final TextView tvWarn;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private ActivityEditIntoBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadLayout mHeadLayout, @NonNull EditIntoLineView normalLine,
      @NonNull RecyclerView normalRc, @NonNull View selectDivide,
      @NonNull EditIntoLineView selectLine, @NonNull RecyclerView selectRc,
      @NonNull TextView tvChangeWarn, @NonNull TextView tvDrag, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.mHeadLayout = mHeadLayout;
    this.normalLine = normalLine;
    this.normalRc = normalRc;
    this.selectDivide = selectDivide;
    this.selectLine = selectLine;
    this.selectRc = selectRc;
    this.tvChangeWarn = tvChangeWarn;
    this.tvDrag = tvDrag;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is unattached and has no parent-derived layout params.
   */
  @NonNull
  public static ActivityEditIntoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditIntoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false still yields layout params suited to the parent.
    // Attaching by hand afterwards lets bind receive the layout root, where inflate's own attach
    // would return the parent.
    View root = inflater.inflate(R.layout.activity_edit_into, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any tree inflated from this layout, not only one produced by inflate, so the same
   * checks apply to trees built elsewhere.
   */
  @NonNull
  public static ActivityEditIntoBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      // If mHeadLayout is absent, id still holds R.id.mHeadLayout when the block is left, and the
      // message names it.
      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.normalLine;
      EditIntoLineView normalLine = ViewBindings.findChildViewById(rootView, id);
      if (normalLine == null) {
        break missingId;
      }

      id = R.id.normalRc;
      RecyclerView normalRc = ViewBindings.findChildViewById(rootView, id);
      if (normalRc == null) {
        break missingId;
      }

      id = R.id.selectDivide;
      View selectDivide = ViewBindings.findChildViewById(rootView, id);
      if (selectDivide == null) {
        break missingId;
      }

      id = R.id.selectLine;
      EditIntoLineView selectLine = ViewBindings.findChildViewById(rootView, id);
      if (selectLine == null) {
        break missingId;
      }

      id = R.id.selectRc;
      RecyclerView selectRc = ViewBindings.findChildViewById(rootView, id);
      if (selectRc == null) {
        break missingId;
      }

      id = R.id.tvChangeWarn;
      TextView tvChangeWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeWarn == null) {
        break missingId;
      }

      id = R.id.tvDrag;
      TextView tvDrag = ViewBindings.findChildViewById(rootView, id);
      if (tvDrag == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // Reached only when all nine views were found. The ConstraintLayout cast throws a
      // ClassCastException if bind was given a root of another type.
      return new ActivityEditIntoBinding((ConstraintLayout) rootView, mHeadLayout, normalLine,
          normalRc, selectDivide, selectLine, selectRc, tvChangeWarn, tvDrag, tvWarn);
    }
    // The id holds the last id tried, which is the missing one. getResourceName turns it into the
    // readable package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
