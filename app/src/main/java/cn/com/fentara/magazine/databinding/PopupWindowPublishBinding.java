/*
 * Binds the popup_window_publish layout: a CheckBox, two ImageViews, two LinearLayouts, five
 * TextViews and one plain View under a RelativeLayout root. The two inflate overloads build that
 * hierarchy and funnel into bind. bind resolves each of the twelve children by id and passes them
 * to the private constructor. Because bind stops at the first failed lookup, an instance exists
 * only when every child was found. Otherwise a NullPointerException names the missing resource.
 * Callers reach the children through the public final fields and the root through getRoot.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

/**
 * A view binding for the {@code popup_window_publish.xml} layout root
 * {@link #rootView}.
 * <p>
 * The purpose of a view binding is to provide direct access to the {@linkplain #rootView view
 * hierarchy referred to by the layout}. Methods on an instance of this class provide that access.
 * The {@linkplain #inflate(LayoutInflater) inflate methods} inflate the XML layout to instantiate
 * the view hierarchy.
 */
public final class PopupWindowPublishBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the supplied root to it; getRoot returns it with
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbAgreeProtocol;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivHousingCaseDraft;

  @NonNull
  public final ImageView ivNewHousingCase;

  @NonNull
  public final LinearLayout llAgreement;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final TextView tvHousingCaseDraft;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvNewHousingCase;

  @NonNull
  public final TextView tvProtocol;

  @NonNull
  public final TextView tvPublishHousingCase;

  /**
   * A plain View field, so the lookup accepts any widget placed under v_reference.
   */
  @NonNull
  public final View vReference;

  /**
   * Called only from the return in bind, once all twelve lookups have succeeded, so none of these
   * arguments can be null.
   */
  private PopupWindowPublishBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbAgreeProtocol, @NonNull ImageView ivClose,
      @NonNull ImageView ivHousingCaseDraft, @NonNull ImageView ivNewHousingCase,
      @NonNull LinearLayout llAgreement, @NonNull LinearLayout llBottom,
      @NonNull TextView tvHousingCaseDraft, @NonNull TextView tvLabel,
      @NonNull TextView tvNewHousingCase, @NonNull TextView tvProtocol,
      @NonNull TextView tvPublishHousingCase, @NonNull View vReference) {
    this.rootView = rootView;
    this.cbAgreeProtocol = cbAgreeProtocol;
    this.ivClose = ivClose;
    this.ivHousingCaseDraft = ivHousingCaseDraft;
    this.ivNewHousingCase = ivNewHousingCase;
    this.llAgreement = llAgreement;
    this.llBottom = llBottom;
    this.tvHousingCaseDraft = tvHousingCaseDraft;
    this.tvLabel = tvLabel;
    this.tvNewHousingCase = tvNewHousingCase;
    this.tvProtocol = tvProtocol;
    this.tvPublishHousingCase = tvPublishHousingCase;
    this.vReference = vReference;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowPublishBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container: the root stays unattached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params; attachToRoot is always false and attaching happens
    // through addView. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.popup_window_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowPublishBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these steps decides which id the error names. If cb_agree_protocol is present
      // but iv_close and tv_label are both missing, id is R.id.iv_close when the block breaks.
      id = R.id.cb_agree_protocol;
      // findChildViewById returns null when no child carries the id. The result is assigned to a
      // CheckBox local, so a view of another type under this id throws ClassCastException.
      CheckBox cbAgreeProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreeProtocol == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_housing_case_draft;
      ImageView ivHousingCaseDraft = ViewBindings.findChildViewById(rootView, id);
      if (ivHousingCaseDraft == null) {
        break missingId;
      }

      id = R.id.iv_new_housing_case;
      ImageView ivNewHousingCase = ViewBindings.findChildViewById(rootView, id);
      if (ivNewHousingCase == null) {
        break missingId;
      }

      id = R.id.ll_agreement;
      LinearLayout llAgreement = ViewBindings.findChildViewById(rootView, id);
      if (llAgreement == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.tv_housing_case_draft;
      TextView tvHousingCaseDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvHousingCaseDraft == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_new_housing_case;
      TextView tvNewHousingCase = ViewBindings.findChildViewById(rootView, id);
      if (tvNewHousingCase == null) {
        break missingId;
      }

      id = R.id.tv_protocol;
      TextView tvProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvProtocol == null) {
        break missingId;
      }

      id = R.id.tv_publish_housing_case;
      TextView tvPublishHousingCase = ViewBindings.findChildViewById(rootView, id);
      if (tvPublishHousingCase == null) {
        break missingId;
      }

      id = R.id.v_reference;
      View vReference = ViewBindings.findChildViewById(rootView, id);
      if (vReference == null) {
        break missingId;
      }

      // Reached only after every lookup has returned non-null. The root cast throws
      // ClassCastException if the layout root is not a RelativeLayout.
      return new PopupWindowPublishBinding((RelativeLayout) rootView, cbAgreeProtocol, ivClose,
          ivHousingCaseDraft, ivNewHousingCase, llAgreement, llBottom, tvHousingCaseDraft, tvLabel,
          tvNewHousingCase, tvProtocol, tvPublishHousingCase, vReference);
    }
    // Runs only after a break, when id holds the id of the first missing view. getResourceName
    // turns it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
