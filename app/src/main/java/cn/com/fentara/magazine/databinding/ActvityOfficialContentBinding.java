/*
 * Binds the actvity_official_content layout. An inflated root, from inflate or from the caller,
 * goes through bind, which finds the header, the refresh layout, the RecyclerView and two
 * TextViews by id and passes them to the private constructor. The lookups run in a fixed order,
 * and the first id not found is reported in a NullPointerException. The root must be a
 * ConstraintLayout for the final cast.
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

public final class ActvityOfficialContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeadLayout mHeadLayout;

  /**
   * A SmartRefreshLayout from the scwang refresh library; the binding stores it as it is and sets
   * up no refresh behaviour.
   */
  @NonNull
  public final SmartRefreshLayout mSmart;

  @NonNull
  public final TextView noData;

  @NonNull
  public final RecyclerView rvOfficial;

  @NonNull
  public final TextView tvWarn;

  private ActvityOfficialContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeadLayout mHeadLayout, @NonNull SmartRefreshLayout mSmart, @NonNull TextView noData,
      @NonNull RecyclerView rvOfficial, @NonNull TextView tvWarn) {
    this.rootView = rootView;
    this.mHeadLayout = mHeadLayout;
    this.mSmart = mSmart;
    this.noData = noData;
    this.rvOfficial = rvOfficial;
    this.tvWarn = tvWarn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActvityOfficialContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching gives the root LayoutParams from that parent;
   * attaching happens only on request and then needs a non-null parent.
   */
  @NonNull
  public static ActvityOfficialContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.actvity_official_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No child stands in for the root here, so all five fields come from id lookups.
   */
  @NonNull
  public static ActvityOfficialContentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.mSmart;
      SmartRefreshLayout mSmart = ViewBindings.findChildViewById(rootView, id);
      if (mSmart == null) {
        break missingId;
      }

      id = R.id.noData;
      TextView noData = ViewBindings.findChildViewById(rootView, id);
      if (noData == null) {
        break missingId;
      }

      id = R.id.rvOfficial;
      RecyclerView rvOfficial = ViewBindings.findChildViewById(rootView, id);
      if (rvOfficial == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root of another type fails here with
      // ClassCastException.
      return new ActvityOfficialContentBinding((ConstraintLayout) rootView, mHeadLayout, mSmart,
          noData, rvOfficial, tvWarn);
    }
    // For example, if rvOfficial is missing after mHeadLayout, mSmart and noData were found, id
    // still holds R.id.rvOfficial, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
