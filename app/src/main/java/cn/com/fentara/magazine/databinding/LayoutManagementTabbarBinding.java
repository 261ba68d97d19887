/*
 * Binds the management tab bar layout: a ConstraintLayout root holding three TextViews and three
 * plain Views, one line view for each text. inflate creates the views and delegates to bind, which
 * checks each required child before building the object. The fields are final and public, so
 * callers work on these views directly; they are fixed for the object's lifetime.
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

public final class LayoutManagementTabbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View like shareLine and teamMemberLine, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View caseLine;

  @NonNull
  public final View shareLine;

  @NonNull
  public final View teamMemberLine;

  @NonNull
  public final TextView tvCase;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTeamMember;

  private LayoutManagementTabbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View caseLine, @NonNull View shareLine, @NonNull View teamMemberLine,
      @NonNull TextView tvCase, @NonNull TextView tvShare, @NonNull TextView tvTeamMember) {
    this.rootView = rootView;
    this.caseLine = caseLine;
    this.shareLine = shareLine;
    this.teamMemberLine = teamMemberLine;
    this.tvCase = tvCase;
    this.tvShare = tvShare;
    this.tvTeamMember = tvTeamMember;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutManagementTabbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutManagementTabbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off here so the returned view is the tab bar root and not the parent; any
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_management_tabbar, parent, false);
    // Passing true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutManagementTabbarBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by name.
    int id;
    // A break from any step leaves this block with id set to the view that failed, which the throw
    // below turns into a name. The line views are checked before the text views.
    missingId: {
      id = R.id.caseLine;
      View caseLine = ViewBindings.findChildViewById(rootView, id);
      if (caseLine == null) {
        break missingId;
      }

      id = R.id.shareLine;
      View shareLine = ViewBindings.findChildViewById(rootView, id);
      if (shareLine == null) {
        break missingId;
      }

      id = R.id.teamMemberLine;
      View teamMemberLine = ViewBindings.findChildViewById(rootView, id);
      if (teamMemberLine == null) {
        break missingId;
      }

      id = R.id.tvCase;
      TextView tvCase = ViewBindings.findChildViewById(rootView, id);
      if (tvCase == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvTeamMember;
      TextView tvTeamMember = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamMember == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new LayoutManagementTabbarBinding((ConstraintLayout) rootView, caseLine, shareLine,
          teamMemberLine, tvCase, tvShare, tvTeamMember);
    }
    // For example, a missing teamMemberLine gives a message naming R.id.teamMemberLine, even if
    // tvCase is missing too, because the lookups stop at the first miss.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
