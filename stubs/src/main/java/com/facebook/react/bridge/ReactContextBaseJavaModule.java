// Stand-in for React Native's module base (com.facebook.react.bridge.ReactContextBaseJavaModule).
package com.facebook.react.bridge;

import java.util.Collections;
import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    public ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    /** the constants the module hands JavaScript: none unless it says */
    public Map<String, Object> getConstants() {
        return Collections.emptyMap();
    }
}
