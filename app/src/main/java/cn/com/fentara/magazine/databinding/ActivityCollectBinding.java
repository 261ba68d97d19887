/*
 * Gives typed access to the LinearLayout root and two child views of activity_collect, a
 * FragmentContainerView and a HeadLayout. inflate inflates the layout without automatic attaching
 * and passes its root to bind. bind looks up both children by id and returns an instance only if
 * both exist; otherwise it throws, naming the missing id.
 */
package cn.com.fentara.magazine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.fentara.magazine.R;
import cn.com.fentara.magazine.common.widget.HeadLayout;

public final class ActivityCollectBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Bound from R.id.fcv_fragment; the binding only holds the reference and adds no fragments
     * itself.
     */
    @NonNull
    public final FragmentContainerView fcvFragment;

    @NonNull
    public final HeadLayout hlFragment;

    private ActivityCollectBinding(@NonNull LinearLayout rootView,
            @NonNull FragmentContainerView fcvFragment, @NonNull HeadLayout hlFragment) {
      this.rootView = rootView;
      this.fcvFragment = fcvFragment;
      this.hlFragment = hlFragment;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
      return rootView;
    }

    /**
     * With a null parent nothing is attached and the root gets no LayoutParams from a parent.
     */
    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCollectBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned View is the layout root; attachToParent true then
      // adds it by hand and needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_collect, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static ActivityCollectBinding bind(@NonNull View rootView) {
      // Any missing view breaks out of the block to report its resource name.
      int id;
      missingId: {
        // fcv_fragment is checked before hl_fragment, so when both are missing the exception names
        // fcv_fragment.
        id = R.id.fcv_fragment;
        FragmentContainerView fcvFragment = ViewBindings.findChildViewById(rootView, id);
        if (fcvFragment == null) {
          break missingId;
        }

        id = R.id.hl_fragment;
        HeadLayout hlFragment = ViewBindings.findChildViewById(rootView, id);
        if (hlFragment == null) {
          break missingId;
        }

        // The cast throws ClassCastException unless the layout's top element is a LinearLayout.
        return new ActivityCollectBinding((LinearLayout) rootView, fcvFragment, hlFragment);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
