/*
 * Wraps the list fragment layout, whose root is a FrameLayout, exposing a RecyclerView and a
 * status group made of a LinearLayout, an ImageView and a TextView. Both inflate overloads lead
 * into bind, which looks the four views up in order and calls the private constructor only when
 * all of them are found.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

/**
 * Fields are final and assigned once, so this binding stays tied to a single inflated tree.
 */
public final class FragmentListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivListStatus;

  @NonNull
  public final LinearLayout llListStatus;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvListStatus;

  private FragmentListBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivListStatus,
      @NonNull LinearLayout llListStatus, @NonNull RecyclerView rvList,
      @NonNull TextView tvListStatus) {
    this.rootView = rootView;
    this.ivListStatus = ivListStatus;
    this.llListStatus = llListStatus;
    this.rvList = rvList;
    this.tvListStatus = tvListStatus;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; adding the view to parent is left to the
    // attachToParent branch, which needs a non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it holds the first id that returned null; for
    // example, if only rv_list is absent, the two status views resolve and the message names
    // rv_list.
    missingId: {
      id = R.id.iv_list_status;
      ImageView ivListStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivListStatus == null) {
        break missingId;
      }

      id = R.id.ll_list_status;
      LinearLayout llListStatus = ViewBindings.findChildViewById(rootView, id);
      if (llListStatus == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_list_status;
      TextView tvListStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvListStatus == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout with any other root type throws
      // ClassCastException here instead of returning a binding.
      return new FragmentListBinding((FrameLayout) rootView, ivListStatus, llListStatus, rvList,
          tvListStatus);
    }
    // Turns the int id into its resource name for a readable message; the exception means bind
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
