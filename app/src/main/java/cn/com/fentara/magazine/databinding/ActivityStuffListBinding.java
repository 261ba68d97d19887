/*
 * Wraps the activity_stuff_list layout, whose root is a LinearLayout, in an object that holds its
 * HeadLayout header, an ImageView and a RecyclerView. inflate builds the tree and hands it to
 * bind, which resolves the three IDs in order and throws with the resource name of the first one
 * missing, so every field is non-null on a constructed instance.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;

public final class ActivityStuffListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeadLayout hlStuffList;

  @NonNull
  public final ImageView ivStuffTop;

  @NonNull
  public final RecyclerView rvStuffList;

  private ActivityStuffListBinding(@NonNull LinearLayout rootView,
      @NonNull HeadLayout hlStuffList, @NonNull ImageView ivStuffTop,
      @NonNull RecyclerView rvStuffList) {
    this.rootView = rootView;
    this.hlStuffList = hlStuffList;
    this.ivStuffTop = ivStuffTop;
    this.rvStuffList = rvStuffList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStuffListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStuffListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand only when asked; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_stuff_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStuffListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // IDs here are snake_case while fields are camelCase, so an error for this view names
      // hl_stuff_list, not hlStuffList.
      id = R.id.hl_stuff_list;
      HeadLayout hlStuffList = ViewBindings.findChildViewById(rootView, id);
      if (hlStuffList == null) {
        break missingId;
      }

      id = R.id.iv_stuff_top;
      ImageView ivStuffTop = ViewBindings.findChildViewById(rootView, id);
      if (ivStuffTop == null) {
        break missingId;
      }

      id = R.id.rv_stuff_list;
      RecyclerView rvStuffList = ViewBindings.findChildViewById(rootView, id);
      if (rvStuffList == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivityStuffListBinding((LinearLayout) rootView, hlStuffList, ivStuffTop,
          rvStuffList);
    }
    // If rv_stuff_list is the only missing view, id still holds it here and the message ends in
    // id/rv_stuff_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
