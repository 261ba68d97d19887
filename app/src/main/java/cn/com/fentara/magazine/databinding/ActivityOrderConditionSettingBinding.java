/*
 * Wraps the activity_order_condition_setting layout in an object that holds one typed reference
 * per required child view, so callers reach views without repeated lookups. A caller either
 * inflates the layout through an inflate overload, which passes the new tree to bind, or hands an
 * existing tree straight to bind. bind resolves each ID in a fixed order, and the private
 * constructor receives only views that were all found, so every public field is non-null once an
 * instance exists. A missing view stops construction with an exception that names its resource ID
 * instead of leaving a null field behind.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;

/**
 * Instances never change: each field is assigned once in the constructor, and the only way to get
 * one from outside is through bind or the inflate methods that call it.
 */
public final class ActivityOrderConditionSettingBinding implements ViewBinding {
  /**
   * bind casts its argument to ConstraintLayout, so a layout whose root is another view type fails
   * with a ClassCastException, even after all children were found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View DesignFeeLine;

  @NonNull
  public final ConstraintLayout clAlTime;

  @NonNull
  public final ConstraintLayout clArea;

  @NonNull
  public final ConstraintLayout clDesignFee;

  @NonNull
  public final View locationLine;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final TextView tvAfter;

  @NonNull
  public final TextView tvAlTime;

  @NonNull
  public final TextView tvArea;

  /**
   * Unlike its neighbours this field is typed EditText, so the view with this ID must be an
   * EditText or a subclass, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final EditText tvAreaCount;

  @NonNull
  public final TextView tvAvailableTime;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvDesign;

  @NonNull
  public final TextView tvDesignFee;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvMHouse;

  @NonNull
  public final TextView tvMeasuringHouse;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvRemote;

  @NonNull
  public final TextView tvRemoteOrder;

  @NonNull
  public final TextView tvServiceLocation;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvWarn;

  @NonNull
  public final TextView tvYuan;

  /**
   * Private so that no caller can build a binding from unchecked views; bind passes the views in
   * the same order as the fields are declared.
   */
  private ActivityOrderConditionSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View DesignFeeLine, @NonNull ConstraintLayout clAlTime,
      @NonNull ConstraintLayout clArea, @NonNull ConstraintLayout clDesignFee,
      @NonNull View locationLine, @NonNull HeadLayout mHeadLayout, @NonNull TextView tvAfter,
      @NonNull TextView tvAlTime, @NonNull TextView tvArea, @NonNull EditText tvAreaCount,
      @NonNull TextView tvAvailableTime, @NonNull TextView tvClean, @NonNull TextView tvConfirm,
      @NonNull TextView tvDesign, @NonNull TextView tvDesignFee, @NonNull TextView tvLocation,
      @NonNull TextView tvMHouse, @NonNull TextView tvMeasuringHouse, @NonNull TextView tvPreview,
      @NonNull TextView tvRemote, @NonNull TextView tvRemoteOrder,
      @NonNull TextView tvServiceLocation, @NonNull TextView tvUnit, @NonNull TextView tvWarn,
      @NonNull TextView tvYuan) {
    this.rootView = rootView;
    this.DesignFeeLine = DesignFeeLine;
    this.clAlTime = clAlTime;
    this.clArea = clArea;
    this.clDesignFee = clDesignFee;
    this.locationLine = locationLine;
    this.mHeadLayout = mHeadLayout;
    this.tvAfter = tvAfter;
    this.tvAlTime = tvAlTime;
    this.tvArea = tvArea;
    this.tvAreaCount = tvAreaCount;
    this.tvAvailableTime = tvAvailableTime;
    this.tvClean = tvClean;
    this.tvConfirm = tvConfirm;
    this.tvDesign = tvDesign;
    this.tvDesignFee = tvDesignFee;
    this.tvLocation = tvLocation;
    this.tvMHouse = tvMHouse;
    this.tvMeasuringHouse = tvMeasuringHouse;
    this.tvPreview = tvPreview;
    this.tvRemote = tvRemote;
    this.tvRemoteOrder = tvRemoteOrder;
    this.tvServiceLocation = tvServiceLocation;
    this.tvUnit = tvUnit;
    this.tvWarn = tvWarn;
    this.tvYuan = tvYuan;
  }

  /**
   * Returns the root captured by bind, the view that contains every bound child.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from one and stays detached
   * until the caller adds getRoot() somewhere.
   */
  @NonNull
  public static ActivityOrderConditionSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderConditionSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the layout root comes back instead of the
    // parent; a given parent only supplies layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_order_condition_setting, parent, false);
    // Attaching by hand afterwards keeps the value passed to bind the layout root; with
    // attachToParent true, parent must not be null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Creates no views; it only looks up existing children of rootView by ID and checks that each
   * one is present.
   */
  @NonNull
  public static ActivityOrderConditionSettingBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its ID below.
    int id;
    missingId: {
      // id is overwritten before each lookup, so when several views are absent only the first in
      // this order is reported; with both tvAfter and tvWarn missing, the break happens at tvAfter
      // and the message names tvAfter.
      id = R.id.DesignFeeLine;
      View DesignFeeLine = ViewBindings.findChildViewById(rootView, id);
      if (DesignFeeLine == null) {
        break missingId;
      }

      id = R.id.clAlTime;
      ConstraintLayout clAlTime = ViewBindings.findChildViewById(rootView, id);
      if (clAlTime == null) {
        break missingId;
      }

      id = R.id.clArea;
      ConstraintLayout clArea = ViewBindings.findChildViewById(rootView, id);
      if (clArea == null) {
        break missingId;
      }

      id = R.id.clDesignFee;
      ConstraintLayout clDesignFee = ViewBindings.findChildViewById(rootView, id);
      if (clDesignFee == null) {
        break missingId;
      }

      id = R.id.locationLine;
      View locationLine = ViewBindings.findChildViewById(rootView, id);
      if (locationLine == null) {
        break missingId;
      }

      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.tvAfter;
      TextView tvAfter = ViewBindings.findChildViewById(rootView, id);
      if (tvAfter == null) {
        break missingId;
      }

      id = R.id.tvAlTime;
      TextView tvAlTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAlTime == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvAreaCount;
      EditText tvAreaCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaCount == null) {
        break missingId;
      }

      id = R.id.tvAvailableTime;
      TextView tvAvailableTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAvailableTime == null) {
        break missingId;
      }

      id = R.id.tvClean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvDesign;
      TextView tvDesign = ViewBindings.findChildViewById(rootView, id);
      if (tvDesign == null) {
        break missingId;
      }

      id = R.id.tvDesignFee;
      TextView tvDesignFee = ViewBindings.findChildViewById(rootView, id);
      if (tvDesignFee == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvMHouse;
      TextView tvMHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvMHouse == null) {
        break missingId;
      }

      id = R.id.tvMeasuringHouse;
      TextView tvMeasuringHouse = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasuringHouse == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvRemote;
      TextView tvRemote = ViewBindings.findChildViewById(rootView, id);
      if (tvRemote == null) {
        break missingId;
      }

      id = R.id.tvRemoteOrder;
      TextView tvRemoteOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvRemoteOrder == null) {
        break missingId;
      }

      id = R.id.tvServiceLocation;
      TextView tvServiceLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceLocation == null) {
        break missingId;
      }

      id = R.id.tvUnit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tvWarn;
      TextView tvWarn = ViewBindings.findChildViewById(rootView, id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.tvYuan;
      TextView tvYuan = ViewBindings.findChildViewById(rootView, id);
      if (tvYuan == null) {
        break missingId;
      }

      // Reached only when all 25 lookups returned non-null views, which is what allows every field
      // to be marked @NonNull.
      return new ActivityOrderConditionSettingBinding((ConstraintLayout) rootView, DesignFeeLine,
          clAlTime, clArea, clDesignFee, locationLine, mHeadLayout, tvAfter, tvAlTime, tvArea,
          tvAreaCount, tvAvailableTime, tvClean, tvConfirm, tvDesign, tvDesignFee, tvLocation,
          tvMHouse, tvMeasuringHouse, tvPreview, tvRemote, tvRemoteOrder, tvServiceLocation, tvUnit,
          tvWarn, tvYuan);
    }
    // id still holds the ID whose lookup failed; getResourceName turns it into its
    // package:type/entry name, so a missing tvAfter yields a message ending in id/tvAfter rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here, at bind time, shows the mismatch between the layout and this class right away
    // instead of as a null dereference later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
