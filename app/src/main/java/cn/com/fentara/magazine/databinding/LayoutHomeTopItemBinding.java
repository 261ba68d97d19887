/*
 * Binds the layout_home_top_item layout, which groups its views into five sets: area, house type,
 * space, style and budget. Each set has a HorizontalScrollView, a LinearLayout and a TextView.
 * Either inflate overload passes the inflated root to bind, which resolves all fifteen views by id
 * and builds the object with the root through the private constructor. Callers then reach every
 * view through the public final fields and the root through getRoot. If any one of the fifteen is
 * absent, bind throws instead of returning a partly filled binding.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

public final class LayoutHomeTopItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The five scroll view fields are named as the ids in the layout. Four of them start with a
   * capital letter and budgetScrollView does not, so each field must be referenced with its exact
   * spelling.
   */
  @NonNull
  public final HorizontalScrollView AreaScrollView;

  @NonNull
  public final HorizontalScrollView HouseTypeScrollView;

  @NonNull
  public final HorizontalScrollView SpaceScrollView;

  @NonNull
  public final HorizontalScrollView StyleScrollView;

  @NonNull
  public final HorizontalScrollView budgetScrollView;

  @NonNull
  public final LinearLayout llArea;

  @NonNull
  public final LinearLayout llBudget;

  @NonNull
  public final LinearLayout llHouseType;

  @NonNull
  public final LinearLayout llSpace;

  @NonNull
  public final LinearLayout llStyle;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvBudget;

  @NonNull
  public final TextView tvHouseType;

  @NonNull
  public final TextView tvSpace;

  @NonNull
  public final TextView tvStyle;

  /**
   * The constructor takes sixteen views in a fixed order: root, then the scroll views,
   * LinearLayouts and TextViews. Many parameters share a type, so bind must pass them in the same
   * order. A swap such as tvArea with tvBudget would compile and quietly misassign the fields.
   */
  private LayoutHomeTopItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView AreaScrollView,
      @NonNull HorizontalScrollView HouseTypeScrollView,
      @NonNull HorizontalScrollView SpaceScrollView, @NonNull HorizontalScrollView StyleScrollView,
      @NonNull HorizontalScrollView budgetScrollView, @NonNull LinearLayout llArea,
      @NonNull LinearLayout llBudget, @NonNull LinearLayout llHouseType,
      @NonNull LinearLayout llSpace, @NonNull LinearLayout llStyle, @NonNull TextView tvArea,
      @NonNull TextView tvBudget, @NonNull TextView tvHouseType, @NonNull TextView tvSpace,
      @NonNull TextView tvStyle) {
    this.rootView = rootView;
    this.AreaScrollView = AreaScrollView;
    this.HouseTypeScrollView = HouseTypeScrollView;
    this.SpaceScrollView = SpaceScrollView;
    this.StyleScrollView = StyleScrollView;
    this.budgetScrollView = budgetScrollView;
    this.llArea = llArea;
    this.llBudget = llBudget;
    this.llHouseType = llHouseType;
    this.llSpace = llSpace;
    this.llStyle = llStyle;
    this.tvArea = tvArea;
    this.tvBudget = tvBudget;
    this.tvHouseType = tvHouseType;
    this.tvSpace = tvSpace;
    this.tvStyle = tvStyle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeTopItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeTopItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so the root gets the parent's layout parameters
    // without being added. The addView below runs only when attachToParent is true, and in that
    // case parent must not be null.
    View root = inflater.inflate(R.layout.layout_home_top_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeTopItemBinding bind(@NonNull View rootView) {
    int id;
    // Fifteen lookups run in field order: the five scroll views, then the five LinearLayouts, then
    // the five TextViews. Each step sets id before it searches, so a break leaves id naming the
    // first missing view. For example, if llSpace is absent, the first eight lookups succeed, the
    // ninth breaks, and the message names llSpace even if views later in the order are also
    // absent.
    missingId: {
      id = R.id.AreaScrollView;
      HorizontalScrollView AreaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (AreaScrollView == null) {
        break missingId;
      }

      id = R.id.HouseTypeScrollView;
      HorizontalScrollView HouseTypeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (HouseTypeScrollView == null) {
        break missingId;
      }

      id = R.id.SpaceScrollView;
      HorizontalScrollView SpaceScrollView = ViewBindings.findChildViewById(rootView, id);
      if (SpaceScrollView == null) {
        break missingId;
      }

      id = R.id.StyleScrollView;
      HorizontalScrollView StyleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (StyleScrollView == null) {
        break missingId;
      }

      id = R.id.budgetScrollView;
      HorizontalScrollView budgetScrollView = ViewBindings.findChildViewById(rootView, id);
      if (budgetScrollView == null) {
        break missingId;
      }

      id = R.id.llArea;
      LinearLayout llArea = ViewBindings.findChildViewById(rootView, id);
      if (llArea == null) {
        break missingId;
      }

      id = R.id.llBudget;
      LinearLayout llBudget = ViewBindings.findChildViewById(rootView, id);
      if (llBudget == null) {
        break missingId;
      }

      id = R.id.llHouseType;
      LinearLayout llHouseType = ViewBindings.findChildViewById(rootView, id);
      if (llHouseType == null) {
        break missingId;
      }

      id = R.id.llSpace;
      LinearLayout llSpace = ViewBindings.findChildViewById(rootView, id);
      if (llSpace == null) {
        break missingId;
      }

      id = R.id.llStyle;
      LinearLayout llStyle = ViewBindings.findChildViewById(rootView, id);
      if (llStyle == null) {
        break missingId;
      }

      id = R.id.tvArea;
      TextView tvArea = ViewBindings.findChildViewById(rootView, id);
      if (tvArea == null) {
        break missingId;
      }

      id = R.id.tvBudget;
      TextView tvBudget = ViewBindings.findChildViewById(rootView, id);
      if (tvBudget == null) {
        break missingId;
      }

      id = R.id.tvHouseType;
      TextView tvHouseType = ViewBindings.findChildViewById(rootView, id);
      if (tvHouseType == null) {
        break missingId;
      }

      id = R.id.tvSpace;
      TextView tvSpace = ViewBindings.findChildViewById(rootView, id);
      if (tvSpace == null) {
        break missingId;
      }

      id = R.id.tvStyle;
      TextView tvStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvStyle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A layout whose top element is some other type fails
      // here with a ClassCastException, and no missing-view message is produced.
      return new LayoutHomeTopItemBinding((ConstraintLayout) rootView, AreaScrollView,
          HouseTypeScrollView, SpaceScrollView, StyleScrollView, budgetScrollView, llArea, llBudget,
          llHouseType, llSpace, llStyle, tvArea, tvBudget, tvHouseType, tvSpace, tvStyle);
    }
    // getResourceName converts the leftover id into its package:id/name form for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
