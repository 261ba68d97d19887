/*
 * Binds the text field, head layout and hint text view of the activity_add_trends_content layout
 * to public fields. inflate creates the layout detached and passes it to bind. bind looks up the
 * three ids in order and throws a NullPointerException naming the first one that is missing;
 * otherwise it wraps them together with the root ConstraintLayout.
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

public final class ActivityAddTrendsContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edContent;

  @NonNull
  public final HeadLayout mHeadLayout;

  @NonNull
  public final TextView tvHint;

  private ActivityAddTrendsContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edContent, @NonNull HeadLayout mHeadLayout, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.edContent = edContent;
    this.mHeadLayout = mHeadLayout;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTrendsContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTrendsContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies LayoutParams; attachToParent true with a null parent
    // would fail at addView.
    View root = inflater.inflate(R.layout.activity_add_trends_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTrendsContentBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it at the missing view's id. For example, if
    // mHeadLayout is absent, edContent is found, id stays R.id.mHeadLayout, and tvHint is never
    // searched.
    int id;
    missingId: {
      id = R.id.edContent;
      EditText edContent = ViewBindings.findChildViewById(rootView, id);
      if (edContent == null) {
        break missingId;
      }

      id = R.id.mHeadLayout;
      HeadLayout mHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (mHeadLayout == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityAddTrendsContentBinding((ConstraintLayout) rootView, edContent, mHeadLayout,
          tvHint);
    }
    // Resolves the id to a name such as "cn.com.fentara.magazine:id/tvHint" for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
