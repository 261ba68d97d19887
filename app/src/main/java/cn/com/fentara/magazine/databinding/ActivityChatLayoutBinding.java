/*
 * Gives typed access to the ConstraintLayout root and four child views of activity_chat_layout,
 * among them a RecyclerView and a SmartRefreshLayout from the scwang refresh library. inflate
 * inflates the layout with no automatic attaching, adds it to a parent on request, and passes the
 * root to bind. bind finds every child by id and either returns a complete instance or throws
 * naming the first id it could not find.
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

public final class ActivityChatLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView mChatRv;

    @NonNull
    public final HeadLayout mHeaderLayout;

    /**
     * Typed as the library's SmartRefreshLayout, so the view found under R.id.mSmart must be of
     * that class for the assignment in bind to succeed.
     */
    @NonNull
    public final SmartRefreshLayout mSmart;

    @NonNull
    public final TextView tvNoData;

    private ActivityChatLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView mChatRv, @NonNull HeadLayout mHeaderLayout,
            @NonNull SmartRefreshLayout mSmart, @NonNull TextView tvNoData) {
      this.rootView = rootView;
      this.mChatRv = mChatRv;
      this.mHeaderLayout = mHeaderLayout;
      this.mSmart = mSmart;
      this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
      return rootView;
    }

    /**
     * No parent is given, so the root is neither attached nor given parent-generated LayoutParams.
     */
    @NonNull
    public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned View is the layout root that bind casts; attaching,
      // if asked, happens next and needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_chat_layout, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityChatLayoutBinding bind(@NonNull View rootView) {
      // Any missing view breaks out of the block to report its resource name.
      int id;
      // Children are looked up in the order mChatRv, mHeaderLayout, mSmart, tvNoData; if mSmart
      // and tvNoData were both missing, id would hold R.id.mSmart at the break and only that id
      // would be reported.
      missingId: {
        id = R.id.mChatRv;
        RecyclerView mChatRv = ViewBindings.findChildViewById(rootView, id);
        if (mChatRv == null) {
          break missingId;
        }

        id = R.id.mHeaderLayout;
        HeadLayout mHeaderLayout = ViewBindings.findChildViewById(rootView, id);
        if (mHeaderLayout == null) {
          break missingId;
        }

        id = R.id.mSmart;
        SmartRefreshLayout mSmart = ViewBindings.findChildViewById(rootView, id);
        if (mSmart == null) {
          break missingId;
        }

        id = R.id.tvNoData;
        TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
        if (tvNoData == null) {
          break missingId;
        }

        // Reached only when all four views were found; the cast fails with ClassCastException
        // unless the root is a ConstraintLayout.
        return new ActivityChatLayoutBinding((ConstraintLayout) rootView, mChatRv, mHeaderLayout,
            mSmart, tvNoData);
      }
      // Turns the int id into its full resource name for the exception message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
