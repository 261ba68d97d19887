/*
 * Wraps layout_designer_type_item, a layout made of a single TextView that is both the root and
 * the mTypeText field; inflate creates it, and bind checks and casts the root without any child
 * lookup.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.com.fentara.magazine.R;

public final class LayoutDesignerTypeItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, which getRoot also returns.
   */
  @NonNull
  public final TextView mTypeText;

  private LayoutDesignerTypeItemBinding(@NonNull TextView rootView, @NonNull TextView mTypeText) {
    this.rootView = rootView;
    this.mTypeText = mTypeText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDesignerTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDesignerTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only sets layout params; when attachToParent is true the
    // view is added below, and parent must then be non-null.
    View root = inflater.inflate(R.layout.layout_designer_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDesignerTypeItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView mTypeText = (TextView) rootView;

    return new LayoutDesignerTypeItemBinding((TextView) rootView, mTypeText);
  }
}
