/*
 * Binds the share item layout, which includes a nested share add item layout under the id
 * addShare, plus eight other required views on a ConstraintLayout root. bind first finds the
 * nested root and binds it with the share add item binding, then looks up the remaining views in
 * order. Any missing view, whether here or inside the nested layout, ends the bind with a
 * NullPointerException naming that view's id. The resulting object exposes the nested binding as a
 * field, so its views are reached as addShare.ivAdd and addShare.tvShare.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.RoundImageView;

/**
 * 分享item
 */
public final class LayoutManagementShareItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A full binding, not a plain view: its root is the view found under R.id.addShare, and its own
   * children were checked when this binding was built.
   */
  @NonNull
  public final LayoutManagementShareAddItemBinding addShare;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final RoundImageView panningImage;

  @NonNull
  public final ConstraintLayout shareView;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private LayoutManagementShareItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutManagementShareAddItemBinding addShare, @NonNull ConstraintLayout clContent,
      @NonNull ImageView ivBg, @NonNull ImageView ivStatus, @NonNull RoundImageView panningImage,
      @NonNull ConstraintLayout shareView, @NonNull TextView tvChange, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.addShare = addShare;
    this.clContent = clContent;
    this.ivBg = ivBg;
    this.ivStatus = ivStatus;
    this.panningImage = panningImage;
    this.shareView = shareView;
    this.tvChange = tvChange;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManagementShareItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManagementShareItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the returned view is this layout's root, which bind needs; the parent,
    // if given, only provides layout params.
    View root = inflater.inflate(R.layout.layout_management_share_item, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManagementShareItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by name.
    int id;
    missingId: {
      id = R.id.addShare;
      // Looked up as a plain View because only the nested binding's bind decides its type.
      View addShare = ViewBindings.findChildViewById(rootView, id);
      if (addShare == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. If ivAdd or tvShare is missing inside
      // addShare, its own exception escapes from here and names that view, so clContent and the
      // views after it are not checked.
      LayoutManagementShareAddItemBinding binding_addShare = LayoutManagementShareAddItemBinding.bind(addShare);

      // From here on a failed lookup breaks to the throw below with id naming the missing view, as
      // in the other layouts.
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.ivBg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.panningImage;
      RoundImageView panningImage = ViewBindings.findChildViewById(rootView, id);
      if (panningImage == null) {
        break missingId;
      }

      id = R.id.shareView;
      ConstraintLayout shareView = ViewBindings.findChildViewById(rootView, id);
      if (shareView == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached when the nested binding and all eight lookups succeeded; the root must be a
      // ConstraintLayout for the cast.
      return new LayoutManagementShareItemBinding((ConstraintLayout) rootView, binding_addShare,
          clContent, ivBg, ivStatus, panningImage, shareView, tvChange, tvTime, tvTitle);
    }
    // Example: if ivStatus is missing, ivBg was found and the message names R.id.ivStatus. This
    // message is never produced for views inside addShare, whose failures are thrown by the nested
    // bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
