/*
 * Binds the protocol_dialog_layout layout: five TextViews under a ConstraintLayout root. The
 * inflate overloads build the hierarchy and call bind, which finds each TextView by id before
 * building the instance. So either every field is set, or a NullPointerException names the first
 * id that could not be found.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;

/**
 * A view binding for the {@code protocol_dialog_layout.xml} layout root {@link #rootView}.
 * <p>
 * The purpose of a view binding is to provide direct access to the {@linkplain #rootView view
 * hierarchy referred to by the layout}. Methods on an instance of this class provide that access.
 * The {@linkplain #inflate(LayoutInflater) inflate methods} inflate the XML layout to instantiate
 * the view hierarchy.
 */
public final class ProtocolDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserCommon;

  /**
   * Private and reached only from bind once all five views were found, so callers never see a
   * partial binding.
   */
  private ProtocolDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAgree, @NonNull TextView tvContent, @NonNull TextView tvDisagree,
      @NonNull TextView tvTitle, @NonNull TextView tvUserCommon) {
    this.rootView = rootView;
    this.tvAgree = tvAgree;
    this.tvContent = tvContent;
    this.tvDisagree = tvDisagree;
    this.tvTitle = tvTitle;
    this.tvUserCommon = tvUserCommon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProtocolDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root has no parent layout params and is not added
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProtocolDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent contributes only layout params. The explicit
    // addView does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.protocol_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProtocolDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The block breaks at the first null lookup. If tv_agree exists but tv_content does not, id
      // ends as R.id.tv_content, and the later lookups never run.
      id = R.id.tv_agree;
      TextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_disagree;
      TextView tvDisagree = ViewBindings.findChildViewById(rootView, id);
      if (tvDisagree == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_common;
      TextView tvUserCommon = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCommon == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; bind given any other root type throws
      // ClassCastException here.
      return new ProtocolDialogLayoutBinding((ConstraintLayout) rootView, tvAgree, tvContent,
          tvDisagree, tvTitle, tvUserCommon);
    }
    // Turns the failing id into a package:type/name string so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
