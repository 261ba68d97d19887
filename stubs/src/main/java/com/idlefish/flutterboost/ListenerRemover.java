// Stand-in for FlutterBoost's com.idlefish.flutterboost.ListenerRemover: undoes one
// addEventListener registration.
package com.idlefish.flutterboost;

public interface ListenerRemover {
    void remove();
}
