/*
 * Binds the team member item layout: a ConstraintLayout root containing clItem, a
 * ManagementCaseHeaderView, an image and four text views. Both inflate overloads end in bind. bind
 * searches under the root for each of the seven ids in a fixed order and builds the binding only
 * when every one resolves. The first id that finds nothing stays in id and is turned into a
 * resource name for the NullPointerException message.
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
import cn.com.fentara.magazine.modul.widget.ManagementCaseHeaderView;

public final class LayoutTeamMemberItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id under the root, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final ManagementCaseHeaderView headerAdd;

  @NonNull
  public final ImageView mHeaderIv;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvInto;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  private LayoutTeamMemberItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull ManagementCaseHeaderView headerAdd,
      @NonNull ImageView mHeaderIv, @NonNull TextView tvChange, @NonNull TextView tvInto,
      @NonNull TextView tvName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.headerAdd = headerAdd;
    this.mHeaderIv = mHeaderIv;
    this.tvChange = tvChange;
    this.tvInto = tvInto;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTeamMemberItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The addView below attaches the root, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_team_member_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTeamMemberItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Checked first: if clItem is missing, the other six ids are never searched and the message
      // names clItem.
      id = R.id.clItem;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.headerAdd;
      ManagementCaseHeaderView headerAdd = ViewBindings.findChildViewById(rootView, id);
      if (headerAdd == null) {
        break missingId;
      }

      id = R.id.mHeaderIv;
      ImageView mHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (mHeaderIv == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvInto;
      TextView tvInto = ViewBindings.findChildViewById(rootView, id);
      if (tvInto == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast runs last, after all seven children were found, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new LayoutTeamMemberItemBinding((ConstraintLayout) rootView, clItem, headerAdd,
          mHeaderIv, tvChange, tvInto, tvName, tvTitle);
    }
    // id still holds the view that failed, e.g. cn.com.fentara.magazine:id/tvInto when only tvInto
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
