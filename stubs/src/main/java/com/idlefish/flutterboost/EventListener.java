// Stand-in for FlutterBoost's com.idlefish.flutterboost.EventListener: receives the events a
// Flutter page sends to native code under one key.
package com.idlefish.flutterboost;

import java.util.Map;

public interface EventListener {
    void onEvent(String key, Map<String, Object> args);
}
