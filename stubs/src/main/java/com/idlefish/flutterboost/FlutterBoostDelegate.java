// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoostDelegate: the app's side of
// routing, asked to open native pages and Flutter page containers.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    void pushNativeRoute(FlutterBoostRouteOptions options);

    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
