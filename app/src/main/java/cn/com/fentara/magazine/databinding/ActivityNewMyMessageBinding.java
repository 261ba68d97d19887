/*
 * Binds the activity_new_my_message layout, exposing its HeadLayout, RecyclerView,
 * SmartRefreshLayout and the tvNoData text view as typed fields. Callers use inflate, which
 * creates the tree and calls bind, or call bind on a tree they already have. bind resolves four
 * ids in a fixed order and throws, naming the first one missing. A binding's references are final
 * and never change after construction.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityNewMyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadLayout mHeaderLayout;

  @NonNull
  public final RecyclerView mMsgRv;

  @NonNull
  public final SmartRefreshLayout mSmart;

  @NonNull
  public final TextView tvNoData;

  /**
   * Called only by bind after all four lookups have succeeded, so every argument is non-null.
   */
  private ActivityNewMyMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadLayout mHeaderLayout, @NonNull RecyclerView mMsgRv,
      @NonNull SmartRefreshLayout mSmart, @NonNull TextView tvNoData) {
    this.rootView = rootView;
    this.mHeaderLayout = mHeaderLayout;
    this.mMsgRv = mMsgRv;
    this.mSmart = mSmart;
    this.tvNoData = tvNoData;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and adds the root to parent only when attachToParent is true, so parent may
   * be null in the detached case.
   */
  @NonNull
  public static ActivityNewMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_my_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewMyMessageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // The ids are checked as mHeaderLayout, mMsgRv, mSmart, tvNoData. If both mMsgRv and tvNoData
    // are absent, the exception names mMsgRv and tvNoData is never looked up.
    missingId: {
      id = R.id.mHeaderLayout;
      HeadLayout mHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderLayout == null) {
        break missingId;
      }

      id = R.id.mMsgRv;
      RecyclerView mMsgRv = ViewBindings.findChildViewById(rootView, id);
      if (mMsgRv == null) {
        break missingId;
      }

      id = R.id.mSmart;
      SmartRefreshLayout mSmart = ViewBindings.findChildViewById(rootView, id);
      if (mSmart == null) {
        break missingId;
      }

      id = R.id.tvNoData;
      // The assignment casts the result to TextView, so a view of another class at this id throws
      // ClassCastException instead of reaching the null check.
      TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
      if (tvNoData == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here, so a root of any other class throws
      // ClassCastException after all four children have been found.
      return new ActivityNewMyMessageBinding((ConstraintLayout) rootView, mHeaderLayout, mMsgRv,
          mSmart, tvNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
