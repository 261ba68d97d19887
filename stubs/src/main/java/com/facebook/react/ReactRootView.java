// Stand-in for React Native's root view (com.facebook.react.ReactRootView): with no JavaScript to
// render, it shows which app it runs and the props it was started with.
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager manager;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProps) {
        this.manager = manager;
        manager.attachRootView(this);
        StringBuilder text = new StringBuilder(moduleName);
        if (initialProps != null) {
            for (String key : initialProps.keySet()) {
                text.append('\n').append(key).append('=').append(initialProps.get(key));
            }
        }
        TextView view = new TextView(getContext());
        view.setText(text);
        removeAllViews();
        addView(view);
    }

    public void unmountReactApplication() {
        if (manager != null) {
            manager.detachRootView(this);
            manager = null;
        }
        removeAllViews();
    }
}
