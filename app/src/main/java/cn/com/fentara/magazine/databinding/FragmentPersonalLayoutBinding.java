/*
 * Holds typed references to every view with a required ID in the fragment_personal_layout layout,
 * so callers reach them without repeated lookups. A binding comes either from inflate, which
 * builds the view tree from the layout resource and hands its root to bind, or directly from bind
 * on a tree that is already inflated. bind resolves twenty-one child IDs in a fixed order, stops
 * at the first one it cannot find and throws, and otherwise passes the root and all the found
 * views to the private constructor. After that every field is final, so the binding stays tied to
 * the one view tree it was built from.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.modul.personal.ui.DesignerPanelView;
import cn.com.fentara.magazine.modul.personal.ui.PersonalPageTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentPersonalLayoutBinding implements ViewBinding {
  /**
   * The CoordinatorLayout at the top of the inflated tree, kept private and exposed only through
   * getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout ablPersonal;

  @NonNull
  public final ConstraintLayout clConsult;

  @NonNull
  public final ConstraintLayout clPersonalMyFollow;

  @NonNull
  public final DesignerPanelView dpvPersonalDesignerPanel;

  @NonNull
  public final ConstraintLayout flPersonalConsult;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivMyMessage;

  @NonNull
  public final ShapeableImageView ivPersonalConsult;

  @NonNull
  public final ShapeableImageView ivPersonalFollow;

  @NonNull
  public final ImageView mDesignerTv;

  @NonNull
  public final ShapeableImageView mHeaderIv;

  @NonNull
  public final TextView mNameTv;

  @NonNull
  public final PersonalPageTabLayout mPersonalTab;

  @NonNull
  public final ImageView mSetIv;

  @NonNull
  public final ImageView mTopCover;

  @NonNull
  public final TextView tvConsultCount;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvPersonalConsult;

  @NonNull
  public final View vPersonalDivider;

  @NonNull
  public final View vPersonalStatusBlock;

  @NonNull
  public final ViewPager2 vpPerson;

  /**
   * Private so that instances come only from bind, which has already confirmed that every argument
   * was found in the tree; the constructor does no checking of its own and just stores each
   * reference.
   */
  private FragmentPersonalLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout ablPersonal, @NonNull ConstraintLayout clConsult,
      @NonNull ConstraintLayout clPersonalMyFollow,
      @NonNull DesignerPanelView dpvPersonalDesignerPanel,
      @NonNull ConstraintLayout flPersonalConsult, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivMyMessage, @NonNull ShapeableImageView ivPersonalConsult,
      @NonNull ShapeableImageView ivPersonalFollow, @NonNull ImageView mDesignerTv,
      @NonNull ShapeableImageView mHeaderIv, @NonNull TextView mNameTv,
      @NonNull PersonalPageTabLayout mPersonalTab, @NonNull ImageView mSetIv,
      @NonNull ImageView mTopCover, @NonNull TextView tvConsultCount, @NonNull TextView tvMsg,
      @NonNull TextView tvPersonalConsult, @NonNull View vPersonalDivider,
      @NonNull View vPersonalStatusBlock, @NonNull ViewPager2 vpPerson) {
    this.rootView = rootView;
    this.ablPersonal = ablPersonal;
    this.clConsult = clConsult;
    this.clPersonalMyFollow = clPersonalMyFollow;
    this.dpvPersonalDesignerPanel = dpvPersonalDesignerPanel;
    this.flPersonalConsult = flPersonalConsult;
    this.frameLayout = frameLayout;
    this.ivMyMessage = ivMyMessage;
    this.ivPersonalConsult = ivPersonalConsult;
    this.ivPersonalFollow = ivPersonalFollow;
    this.mDesignerTv = mDesignerTv;
    this.mHeaderIv = mHeaderIv;
    this.mNameTv = mNameTv;
    this.mPersonalTab = mPersonalTab;
    this.mSetIv = mSetIv;
    this.mTopCover = mTopCover;
    this.tvConsultCount = tvConsultCount;
    this.tvMsg = tvMsg;
    this.tvPersonalConsult = tvPersonalConsult;
    this.vPersonalDivider = vPersonalDivider;
    this.vPersonalStatusBlock = vPersonalStatusBlock;
    this.vpPerson = vpPerson;
  }

  /**
   * Returns the same root view that was passed to bind, typed as CoordinatorLayout so callers need
   * no cast, where the ViewBinding interface only promises a View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent, so the root's layout_ attributes get no parent to produce
   * LayoutParams and the root is attached nowhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false lets the parent build LayoutParams for
    // the root while inflate still returns the layout's own root; with true, inflate would return
    // the parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_personal_layout, parent, false);
    // Passing attachToParent as true with a null parent fails here with a NullPointerException, so
    // a caller that passes true must also pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing ID throws even though the root has already
    // been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break out of this labeled block
    // leaves id holding the ID that was not found; the lookups run in this fixed order, so if both
    // abl_personal and vp_person are missing, only abl_personal is reported.
    missingId: {
      id = R.id.abl_personal;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches; its generic result is cast on assignment, so a view of the wrong
      // class shows up as a ClassCastException rather than as null.
      AppBarLayout ablPersonal = ViewBindings.findChildViewById(rootView, id);
      if (ablPersonal == null) {
        break missingId;
      }

      id = R.id.cl_consult;
      ConstraintLayout clConsult = ViewBindings.findChildViewById(rootView, id);
      if (clConsult == null) {
        break missingId;
      }

      id = R.id.cl_personal_my_follow;
      ConstraintLayout clPersonalMyFollow = ViewBindings.findChildViewById(rootView, id);
      if (clPersonalMyFollow == null) {
        break missingId;
      }

      id = R.id.dpv_personal_designer_panel;
      DesignerPanelView dpvPersonalDesignerPanel = ViewBindings.findChildViewById(rootView, id);
      if (dpvPersonalDesignerPanel == null) {
        break missingId;
      }

      id = R.id.fl_personal_consult;
      ConstraintLayout flPersonalConsult = ViewBindings.findChildViewById(rootView, id);
      if (flPersonalConsult == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_my_message;
      ImageView ivMyMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMyMessage == null) {
        break missingId;
      }

      id = R.id.iv_personal_consult;
      ShapeableImageView ivPersonalConsult = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalConsult == null) {
        break missingId;
      }

      id = R.id.iv_personal_follow;
      ShapeableImageView ivPersonalFollow = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonalFollow == null) {
        break missingId;
      }

      id = R.id.mDesignerTv;
      ImageView mDesignerTv = ViewBindings.findChildViewById(rootView, id);
      if (mDesignerTv == null) {
        break missingId;
      }

      id = R.id.mHeaderIv;
      ShapeableImageView mHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderIv == null) {
        break missingId;
      }

      id = R.id.mNameTv;
      TextView mNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mNameTv == null) {
        break missingId;
      }

      id = R.id.mPersonalTab;
      PersonalPageTabLayout mPersonalTab = ViewBindings.findChildViewById(rootView, id);
      if (mPersonalTab == null) {
        break missingId;
      }

      id = R.id.mSetIv;
      ImageView mSetIv = ViewBindings.findChildViewById(rootView, id);
      if (mSetIv == null) {
        break missingId;
      }

      id = R.id.mTopCover;
      ImageView mTopCover = ViewBindings.findChildViewById(rootView, id);
      if (mTopCover == null) {
        break missingId;
      }

      id = R.id.tvConsultCount;
      TextView tvConsultCount = ViewBindings.findChildViewById(rootView, id);
      if (tvConsultCount == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_personal_consult;
      TextView tvPersonalConsult = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonalConsult == null) {
        break missingId;
      }

      id = R.id.v_personal_divider;
      View vPersonalDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPersonalDivider == null) {
        break missingId;
      }

      id = R.id.v_personal_status_block;
      View vPersonalStatusBlock = ViewBindings.findChildViewById(rootView, id);
      if (vPersonalStatusBlock == null) {
        break missingId;
      }

      id = R.id.vp_person;
      ViewPager2 vpPerson = ViewBindings.findChildViewById(rootView, id);
      if (vpPerson == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups succeeded; the cast to CoordinatorLayout throws
      // ClassCastException if bind was handed a root of any other type.
      return new FragmentPersonalLayoutBinding((CoordinatorLayout) rootView, ablPersonal, clConsult,
          clPersonalMyFollow, dpvPersonalDesignerPanel, flPersonalConsult, frameLayout, ivMyMessage,
          ivPersonalConsult, ivPersonalFollow, mDesignerTv, mHeaderIv, mNameTv, mPersonalTab,
          mSetIv, mTopCover, tvConsultCount, tvMsg, tvPersonalConsult, vPersonalDivider,
          vPersonalStatusBlock, vpPerson);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so a missing vp_person
    // gives a message ending in id/vp_person instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as an exception rather than a null field, so any binding that
    // bind returns has every field set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
