/*
 * Base activity that sets the layout returned by getLayoutId as its content view in onCreate,
 * right after the superclass call.
 */
package com.pc.im.sdk.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    public abstract int getLayoutId();
}
