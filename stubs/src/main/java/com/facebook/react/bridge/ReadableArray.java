// Stand-in for React Native's array from JS (com.facebook.react.bridge.ReadableArray).
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();
}
