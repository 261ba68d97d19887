package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

import com.google.android.material.textview.MaterialTextView;

/**
 * A view binding for the {@code view_comment_list.xml} layout root {@link #rootView}.
 * <p>
 * The purpose of a view binding is to provide direct access to the {@linkplain #rootView view
 * hierarchy referred to by the layout}. Methods on an instance of this class provide that access.
 * The {@linkplain #inflate(LayoutInflater) inflate methods} inflate the XML layout to instantiate
 * the view hierarchy.
 */
public final class ViewCommentListBinding implements ViewBinding {
  /**
   * The root is a FrameLayout that holds the comment list and the no-comment text view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvCommentList;

  @NonNull
  public final MaterialTextView tvNoComment;

  private ViewCommentListBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvCommentList, @NonNull MaterialTextView tvNoComment) {
    this.rootView = rootView;
    this.rvCommentList = rvCommentList;
    this.tvNoComment = tvNoComment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters only. Attaching is decided by attachToParent on the
    // next line.
    View root = inflater.inflate(R.layout.view_comment_list, parent, false);
    // A null parent with attachToParent true throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommentListBinding bind(@NonNull View rootView) {
    int id;
    // Both views are required. The break leaves id set to the first one not found, which the
    // exception message then names.
    missingId: {
      id = R.id.rv_comment_list;
      RecyclerView rvCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rvCommentList == null) {
        break missingId;
      }

      id = R.id.tv_no_comment;
      MaterialTextView tvNoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNoComment == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new ViewCommentListBinding((FrameLayout) rootView, rvCommentList, tvNoComment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
