/*
 * Binds the layout_edit_into_service_range layout, which holds a container, three ImageViews, a
 * RecyclerView and two TextViews. Both inflate overloads hand the inflated root to bind, which
 * resolves each view by id and builds the object through the private constructor. bind only finds
 * serviceWord and sets no adapter or layout manager on it; that is left to the caller. An absent
 * view makes bind throw a NullPointerException naming the first one missing.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutEditIntoServiceRangeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clInto;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivMove;

  @NonNull
  public final RecyclerView serviceWord;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvServiceSelect;

  private LayoutEditIntoServiceRangeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clInto, @NonNull ImageView ivAdd, @NonNull ImageView ivDel,
      @NonNull ImageView ivMove, @NonNull RecyclerView serviceWord, @NonNull TextView tvName,
      @NonNull TextView tvServiceSelect) {
    this.rootView = rootView;
    this.clInto = clInto;
    this.ivAdd = ivAdd;
    this.ivDel = ivDel;
    this.ivMove = ivMove;
    this.serviceWord = serviceWord;
    this.tvName = tvName;
    this.tvServiceSelect = tvServiceSelect;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditIntoServiceRangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditIntoServiceRangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout parameters. The addView below runs
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_edit_into_service_range, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditIntoServiceRangeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a shared exit: each failed lookup breaks out with id set to the
    // view just searched. If serviceWord is missing, the fifth lookup breaks, and tvName and
    // tvServiceSelect are not looked up.
    missingId: {
      id = R.id.clInto;
      ConstraintLayout clInto = ViewBindings.findChildViewById(rootView, id);
      if (clInto == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivMove;
      ImageView ivMove = ViewBindings.findChildViewById(rootView, id);
      if (ivMove == null) {
        break missingId;
      }

      id = R.id.serviceWord;
      RecyclerView serviceWord = ViewBindings.findChildViewById(rootView, id);
      if (serviceWord == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvServiceSelect;
      TextView tvServiceSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceSelect == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several arguments share a
      // type, so swapping ivAdd and ivDel, for example, would still compile and quietly misassign
      // the fields.
      return new LayoutEditIntoServiceRangeBinding((ConstraintLayout) rootView, clInto, ivAdd,
          ivDel, ivMove, serviceWord, tvName, tvServiceSelect);
    }
    // The message is built from the resource name of the id left by the break, so it reports
    // exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
