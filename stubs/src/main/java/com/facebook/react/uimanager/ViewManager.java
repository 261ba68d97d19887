// Stand-in for React Native's view manager (com.facebook.react.uimanager.ViewManager): makes the
// native view of a JS component and hooks its events.
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected abstract void addEventEmitters(ThemedReactContext reactContext, T view);

    public T createView(ThemedReactContext reactContext) {
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }
}
