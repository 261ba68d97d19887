/*
 * Wraps layout_designer_top_list_view, whose root is itself the RecyclerView, so no child lookup
 * is needed; inflate creates the view and bind only checks it for null and casts it.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.magazine.R;

public final class LayoutDesignerTopListViewBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Refers to the same object as rootView, because bind passes the one cast view for both.
   */
  @NonNull
  public final RecyclerView rvType;

  private LayoutDesignerTopListViewBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView rvType) {
    this.rootView = rootView;
    this.rvType = rvType;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDesignerTopListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDesignerTopListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_designer_top_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDesignerTopListViewBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with the message rootView before the cast is
    // reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view passed in is not a RecyclerView.
    RecyclerView rvType = (RecyclerView) rootView;

    return new LayoutDesignerTopListViewBinding((RecyclerView) rootView, rvType);
  }
}
