/*
 * Base fragment whose onCreateView inflates layoutId without attaching it to the container, then
 * hands the new view to initView before returning it, so subclasses look up their child views
 * there.
 */
package com.pc.im.sdk.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(layoutId(), container, false);
        initView(v);
        return v;
    }

    public abstract int layoutId();

    public abstract void initView(@NonNull View v);
}
