/*
 * Binds the item_home_cms layout, a ConstraintLayout root with one ImageView and three TextViews,
 * into typed final fields. inflate builds the view tree and forwards its root to bind; bind finds
 * mCoverIv, mNameTv, mSignTv1 and mTitleTv in that order, throws on the first one that is absent,
 * and otherwise constructs the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class ItemHomeCmsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView mCoverIv;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final TextView mSignTv1;

  @NonNull
  public final TextView mTitleTv;

  private ItemHomeCmsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView mCoverIv,
      @NonNull TextView mNameTv, @NonNull TextView mSignTv1, @NonNull TextView mTitleTv) {
    this.rootView = rootView;
    this.mCoverIv = mCoverIv;
    this.mNameTv = mNameTv;
    this.mSignTv1 = mSignTv1;
    this.mTitleTv = mTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeCmsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeCmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root is returned even when a parent is given; the
    // parent only supplies layout parameters, and attaching happens next if it was requested.
    View root = inflater.inflate(R.layout.item_home_cms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeCmsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Assigning id before every lookup is what lets the throw below name the exact view that was
    // missing; for instance, if only mSignTv1 is absent, the first two lookups pass and the
    // message names mSignTv1.
    missingId: {
      id = R.id.mCoverIv;
      ImageView mCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (mCoverIv == null) {
        break missingId;
      }

      id = R.id.mNameTv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.mSignTv1;
      TextView mSignTv1 = ViewBindings.findChildViewById(rootView, id);
      if (mSignTv1 == null) {
        break missingId;
      }

      id = R.id.mTitleTv;
      TextView mTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mTitleTv == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new ItemHomeCmsBinding((ConstraintLayout) rootView, mCoverIv, mNameTv, mSignTv1,
          mTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
