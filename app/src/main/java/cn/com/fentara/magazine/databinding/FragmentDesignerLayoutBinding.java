/*
 * Collects the thirteen named views of the fragment_designer_layout layout into final fields: two
 * nested ConstraintLayouts, four DesignerTopView instances, two images, three text views, a
 * RecyclerView and a SmartRefreshLayout. Both inflate overloads create the tree and hand it to
 * bind, and bind can also wrap a tree that already exists. bind looks the views up one after
 * another and builds the object through the private constructor only when every lookup returns a
 * view, so each field is non-null and assigned once. Apart from these references the class keeps
 * no state.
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
import cn.com.fentara.magazine.modul.designer.view.DesignerTopView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDesignerLayoutBinding implements ViewBinding {
  /**
   * Held separately from topView and clDesignerTop: this is the tree's root, while those two are
   * looked up among its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clDesignerTop;

  @NonNull
  public final DesignerTopView dtvExperience;

  @NonNull
  public final DesignerTopView dtvPrice;

  @NonNull
  public final DesignerTopView dtvSkill;

  @NonNull
  public final DesignerTopView dtvStyle;

  @NonNull
  public final ImageView ivCallPhone;

  @NonNull
  public final ImageView ivDesignerStatus;

  @NonNull
  public final RecyclerView mDesignerRv;

  @NonNull
  public final TextView mLocationTv;

  @NonNull
  public final SmartRefreshLayout mSmart;

  @NonNull
  public final ConstraintLayout topView;

  @NonNull
  public final TextView tvDesignerSearch;

  @NonNull
  public final TextView tvDesignerStatus;

  /**
   * Parameter order matches the argument list in bind; since several parameters share a type,
   * swapping two of them would still compile but bind the wrong views.
   */
  private FragmentDesignerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDesignerTop, @NonNull DesignerTopView dtvExperience,
      @NonNull DesignerTopView dtvPrice, @NonNull DesignerTopView dtvSkill,
      @NonNull DesignerTopView dtvStyle, @NonNull ImageView ivCallPhone,
      @NonNull ImageView ivDesignerStatus, @NonNull RecyclerView mDesignerRv,
      @NonNull TextView mLocationTv, @NonNull SmartRefreshLayout mSmart,
      @NonNull ConstraintLayout topView, @NonNull TextView tvDesignerSearch,
      @NonNull TextView tvDesignerStatus) {
    this.rootView = rootView;
    this.clDesignerTop = clDesignerTop;
    this.dtvExperience = dtvExperience;
    this.dtvPrice = dtvPrice;
    this.dtvSkill = dtvSkill;
    this.dtvStyle = dtvStyle;
    this.ivCallPhone = ivCallPhone;
    this.ivDesignerStatus = ivDesignerStatus;
    this.mDesignerRv = mDesignerRv;
    this.mLocationTv = mLocationTv;
    this.mSmart = mSmart;
    this.topView = topView;
    this.tvDesignerSearch = tvDesignerSearch;
    this.tvDesignerStatus = tvDesignerStatus;
  }

  /**
   * Returns the root as a ConstraintLayout, narrowing the View type that ViewBinding declares.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentDesignerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDesignerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root; with true it would
    // return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_designer_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDesignerLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // With thirteen lookups in sequence, only the earliest missing view is reported; e.g. if
      // dtv_price is absent, the break fires with id set to it, and the ten lookups after it do
      // not run.
      id = R.id.cl_designer_top;
      ConstraintLayout clDesignerTop = ViewBindings.findChildViewById(rootView, id);
      if (clDesignerTop == null) {
        break missingId;
      }

      id = R.id.dtv_experience;
      DesignerTopView dtvExperience = ViewBindings.findChildViewById(rootView, id);
      if (dtvExperience == null) {
        break missingId;
      }

      id = R.id.dtv_price;
      DesignerTopView dtvPrice = ViewBindings.findChildViewById(rootView, id);
      if (dtvPrice == null) {
        break missingId;
      }

      id = R.id.dtv_skill;
      DesignerTopView dtvSkill = ViewBindings.findChildViewById(rootView, id);
      if (dtvSkill == null) {
        break missingId;
      }

      id = R.id.dtv_style;
      DesignerTopView dtvStyle = ViewBindings.findChildViewById(rootView, id);
      if (dtvStyle == null) {
        break missingId;
      }

      id = R.id.ivCallPhone;
      ImageView ivCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivCallPhone == null) {
        break missingId;
      }

      id = R.id.iv_designer_status;
      ImageView ivDesignerStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivDesignerStatus == null) {
        break missingId;
      }

      id = R.id.mDesignerRv;
      RecyclerView mDesignerRv = ViewBindings.findChildViewById(rootView, id);
      if (mDesignerRv == null) {
        break missingId;
      }

      id = R.id.mLocationTv;
      TextView mLocationTv = ViewBindings.findChildViewById(rootView, id);
      if (mLocationTv == null) {
        break missingId;
      }

      id = R.id.mSmart;
      // The type on the left decides what findChildViewById returns; if the view with this id is
      // of another class, the assignment fails with a ClassCastException rather than breaking out.
      SmartRefreshLayout mSmart = ViewBindings.findChildViewById(rootView, id);
      if (mSmart == null) {
        break missingId;
      }

      id = R.id.topView;
      ConstraintLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tv_designer_search;
      TextView tvDesignerSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignerSearch == null) {
        break missingId;
      }

      id = R.id.tv_designer_status;
      TextView tvDesignerStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignerStatus == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout at the top of the layout.
      return new FragmentDesignerLayoutBinding((ConstraintLayout) rootView, clDesignerTop,
          dtvExperience, dtvPrice, dtvSkill, dtvStyle, ivCallPhone, ivDesignerStatus, mDesignerRv,
          mLocationTv, mSmart, topView, tvDesignerSearch, tvDesignerStatus);
    }
    // The name has the form package:type/entry, e.g. "cn.com.fentara.magazine:id/mSmart" when
    // mSmart is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown instead of returning null, which keeps the @NonNull contract on bind
    // and on both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
