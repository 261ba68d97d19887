/*
 * Gives typed access to the single TextView of the layout_edit_into_style_item layout. Either
 * inflate overload inflates the layout and calls bind, which finds tvContent by id and wraps it
 * together with the root, or throws a NullPointerException if it is absent.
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

public final class LayoutEditIntoStyleItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvContent;

  private LayoutEditIntoStyleItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditIntoStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditIntoStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, and addView runs only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_edit_into_style_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditIntoStyleItemBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the only way to reach the exception below is a missing tvContent, so the
    // message always names that view.
    missingId: {
      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other type fails here with a
      // ClassCastException.
      return new LayoutEditIntoStyleItemBinding((ConstraintLayout) rootView, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
