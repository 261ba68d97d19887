/*
 * Collects the thirteen named views of the item_stuff layout under a linear-layout root. They mix
 * platform widgets, a Compose host, a recycler list and the app's own StuffInfoView,
 * StuffLabelView and NestedScrollableHost. The two inflate overloads build the view tree and pass
 * it to bind. bind resolves the children one at a time and calls the private constructor only when
 * all thirteen are present, so no field is ever null. Callers then read the public final fields,
 * and the binding holds no other state.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.modul.stuffs.ui.components.StuffInfoView;
import cn.com.fentara.magazine.modul.stuffs.ui.view.StuffLabelView;
import cn.com.fentara.magezine.ui.viewpager2.NestedScrollableHost;

import com.google.android.material.textview.MaterialTextView;

public final class ItemStuffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView cvSingleProduct;

  @NonNull
  public final ImageButton ibStuffShare;

  @NonNull
  public final ImageView ivStuffCollectIcon;

  @NonNull
  public final ImageView ivStuffLikeIcon;

  /**
   * The like and collect actions are each bound as three views: a linear-layout container, an icon
   * and a count text. Each of the three is found on its own by id.
   */
  @NonNull
  public final LinearLayout llStuffCollectButton;

  @NonNull
  public final LinearLayout llStuffLikeButton;

  /**
   * The host and the recycler list are looked up separately, and bind does not check that one sits
   * inside the other.
   */
  @NonNull
  public final NestedScrollableHost nshProductList;

  @NonNull
  public final RecyclerView rvStuffProducts;

  @NonNull
  public final StuffInfoView sivStuff;

  @NonNull
  public final StuffLabelView slvStuff;

  @NonNull
  public final TextView tvStuffCollectCount;

  @NonNull
  public final TextView tvStuffLikeCount;

  @NonNull
  public final MaterialTextView tvStuffTitle;

  private ItemStuffBinding(@NonNull LinearLayout rootView, @NonNull ComposeView cvSingleProduct,
      @NonNull ImageButton ibStuffShare, @NonNull ImageView ivStuffCollectIcon,
      @NonNull ImageView ivStuffLikeIcon, @NonNull LinearLayout llStuffCollectButton,
      @NonNull LinearLayout llStuffLikeButton, @NonNull NestedScrollableHost nshProductList,
      @NonNull RecyclerView rvStuffProducts, @NonNull StuffInfoView sivStuff,
      @NonNull StuffLabelView slvStuff, @NonNull TextView tvStuffCollectCount,
      @NonNull TextView tvStuffLikeCount, @NonNull MaterialTextView tvStuffTitle) {
    this.rootView = rootView;
    this.cvSingleProduct = cvSingleProduct;
    this.ibStuffShare = ibStuffShare;
    this.ivStuffCollectIcon = ivStuffCollectIcon;
    this.ivStuffLikeIcon = ivStuffLikeIcon;
    this.llStuffCollectButton = llStuffCollectButton;
    this.llStuffLikeButton = llStuffLikeButton;
    this.nshProductList = nshProductList;
    this.rvStuffProducts = rvStuffProducts;
    this.sivStuff = sivStuff;
    this.slvStuff = slvStuff;
    this.tvStuffCollectCount = tvStuffCollectCount;
    this.tvStuffLikeCount = tvStuffLikeCount;
    this.tvStuffTitle = tvStuffTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStuffBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates without a parent, so the root gets no container layout params
    // and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStuffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater derive layout params from it without
    // adding the view yet.
    View root = inflater.inflate(R.layout.item_stuff, parent, false);
    if (attachToParent) {
      // attachToParent may only be true when a non-null parent is given.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStuffBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id first, so after a break id names the first missing view. Lookups
    // follow the order of the fields. With cv_single_product present but ib_stuff_share missing,
    // the error names ib_stuff_share and the remaining eleven lookups never run.
    missingId: {
      id = R.id.cv_single_product;
      ComposeView cvSingleProduct = ViewBindings.findChildViewById(rootView, id);
      if (cvSingleProduct == null) {
        break missingId;
      }

      id = R.id.ib_stuff_share;
      ImageButton ibStuffShare = ViewBindings.findChildViewById(rootView, id);
      if (ibStuffShare == null) {
        break missingId;
      }

      id = R.id.iv_stuff_collect_icon;
      ImageView ivStuffCollectIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStuffCollectIcon == null) {
        break missingId;
      }

      id = R.id.iv_stuff_like_icon;
      ImageView ivStuffLikeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivStuffLikeIcon == null) {
        break missingId;
      }

      id = R.id.ll_stuff_collect_button;
      LinearLayout llStuffCollectButton = ViewBindings.findChildViewById(rootView, id);
      if (llStuffCollectButton == null) {
        break missingId;
      }

      id = R.id.ll_stuff_like_button;
      LinearLayout llStuffLikeButton = ViewBindings.findChildViewById(rootView, id);
      if (llStuffLikeButton == null) {
        break missingId;
      }

      id = R.id.nsh_product_list;
      // findChildViewById is generic, so the declared type fixes the cast. A view with this id but
      // a different type fails with ClassCastException, not the missing-id error.
      NestedScrollableHost nshProductList = ViewBindings.findChildViewById(rootView, id);
      if (nshProductList == null) {
        break missingId;
      }

      id = R.id.rv_stuff_products;
      RecyclerView rvStuffProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvStuffProducts == null) {
        break missingId;
      }

      id = R.id.siv_stuff;
      StuffInfoView sivStuff = ViewBindings.findChildViewById(rootView, id);
      if (sivStuff == null) {
        break missingId;
      }

      id = R.id.slv_stuff;
      StuffLabelView slvStuff = ViewBindings.findChildViewById(rootView, id);
      if (slvStuff == null) {
        break missingId;
      }

      id = R.id.tv_stuff_collect_count;
      TextView tvStuffCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStuffCollectCount == null) {
        break missingId;
      }

      id = R.id.tv_stuff_like_count;
      TextView tvStuffLikeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStuffLikeCount == null) {
        break missingId;
      }

      id = R.id.tv_stuff_title;
      MaterialTextView tvStuffTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStuffTitle == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException after
      // all lookups pass.
      return new ItemStuffBinding((LinearLayout) rootView, cvSingleProduct, ibStuffShare,
          ivStuffCollectIcon, ivStuffLikeIcon, llStuffCollectButton, llStuffLikeButton,
          nshProductList, rvStuffProducts, sivStuff, slvStuff, tvStuffCollectCount,
          tvStuffLikeCount, tvStuffTitle);
    }
    // For a missing title, the message ends with the entry name id/tv_stuff_title, as produced by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
