// Stand-in for React Native's map to JS (com.facebook.react.bridge.WritableMap).
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putString(String key, String value);

    void putInt(String key, int value);
}
