// Stand-in for React Native's view context (com.facebook.react.uimanager.ThemedReactContext): an
// activity context that shares the instance's modules and JS calls.
package com.facebook.react.uimanager;

import android.content.Context;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;

public class ThemedReactContext extends ReactContext {
    public ThemedReactContext(ReactApplicationContext reactContext, Context base) {
        super(reactContext, base);
    }
}
