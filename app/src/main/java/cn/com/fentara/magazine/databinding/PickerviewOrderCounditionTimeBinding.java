/*
 * Binds the pickerview_order_coundition_time layout: six WheelView columns (year, month, day,
 * hour, min, second), the timepicker LinearLayout, a plain strut View and three TextViews. Either
 * inflate overload builds the hierarchy and passes its root to bind. bind checks for every child
 * in the fixed order of its steps and only then constructs the binding, so a built instance never
 * holds a null view. A missing child ends the lookups and raises a NullPointerException that names
 * that child's resource.
 */
package cn.com.fentara.magazine.databinding;

import ando.widget.wheelview.WheelView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class PickerviewOrderCounditionTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WheelView day;

  @NonNull
  public final WheelView hour;

  /**
   * bind assigns the found view to a TextView local, so the layout must use a TextView or subclass
   * under iv_cancel, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView ivCancel;

  @NonNull
  public final WheelView min;

  @NonNull
  public final WheelView month;

  @NonNull
  public final WheelView second;

  /**
   * Kept as a plain View, so any view type under the strut id passes the lookup.
   */
  @NonNull
  public final View strut;

  @NonNull
  public final LinearLayout timepicker;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvUnlimited;

  @NonNull
  public final WheelView year;

  /**
   * Private; bind is the only way to get an instance, and the fields are fixed once set here.
   */
  private PickerviewOrderCounditionTimeBinding(@NonNull LinearLayout rootView,
      @NonNull WheelView day, @NonNull WheelView hour, @NonNull TextView ivCancel,
      @NonNull WheelView min, @NonNull WheelView month, @NonNull WheelView second,
      @NonNull View strut, @NonNull LinearLayout timepicker, @NonNull TextView tvFinish,
      @NonNull TextView tvUnlimited, @NonNull WheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.hour = hour;
    this.ivCancel = ivCancel;
    this.min = min;
    this.month = month;
    this.second = second;
    this.strut = strut;
    this.timepicker = timepicker;
    this.tvFinish = tvFinish;
    this.tvUnlimited = tvUnlimited;
    this.year = year;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewOrderCounditionTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the inflated root has no layout params from a container until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewOrderCounditionTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false; attaching is done by the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pickerview_order_coundition_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewOrderCounditionTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in the order day, hour, iv_cancel, min, month, second, strut, timepicker,
      // tv_finish, tvUnlimited, year. If both hour and year are missing, only hour is reported,
      // because the block breaks at the first null.
      id = R.id.day;
      WheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.hour;
      WheelView hour = ViewBindings.findChildViewById(rootView, id);
      if (hour == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      TextView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.min;
      WheelView min = ViewBindings.findChildViewById(rootView, id);
      if (min == null) {
        break missingId;
      }

      id = R.id.month;
      WheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.second;
      WheelView second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = R.id.strut;
      View strut = ViewBindings.findChildViewById(rootView, id);
      if (strut == null) {
        break missingId;
      }

      id = R.id.timepicker;
      LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
      if (timepicker == null) {
        break missingId;
      }

      id = R.id.tv_finish;
      TextView tvFinish = ViewBindings.findChildViewById(rootView, id);
      if (tvFinish == null) {
        break missingId;
      }

      id = R.id.tvUnlimited;
      TextView tvUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (tvUnlimited == null) {
        break missingId;
      }

      id = R.id.year;
      WheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The cast throws ClassCastException
      // if the root passed to bind is not a LinearLayout.
      return new PickerviewOrderCounditionTimeBinding((LinearLayout) rootView, day, hour, ivCancel,
          min, month, second, strut, timepicker, tvFinish, tvUnlimited, year);
    }
    // id still holds the value set by the failing step, which getResourceName resolves to a
    // readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
