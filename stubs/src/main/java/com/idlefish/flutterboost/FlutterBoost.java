// Stand-in for FlutterBoost's com.idlefish.flutterboost.FlutterBoost. No Flutter engine runs here:
// open() hands every route to the app's delegate as a Flutter route, whose container page
// (FlutterBoostActivity) cannot render it; a route that a Flutter page asks native code to open
// (pushNativeRoute, played here by whoever drives the run) goes to the delegate as a native route.
// Events sent to Flutter are kept in order; events from Flutter (sendEventToNative) reach the
// listeners registered under their key. The current activity is tracked from the lifecycle.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    public interface Callback {
        void onStart(FlutterEngine engine);
    }

    private static final FlutterBoost INSTANCE = new FlutterBoost();

    private FlutterBoostDelegate delegate;
    private FlutterEngine engine;
    private final List<Activity> activities = new ArrayList<>();
    private final Map<String, List<EventListener>> listeners = new HashMap<>();
    private final List<Map.Entry<String, Map<String, Object>>> eventsToFlutter = new ArrayList<>();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application application, FlutterBoostDelegate delegate, Callback callback) {
        this.delegate = delegate;
        engine = new FlutterEngine();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity is the current one.
                activities.remove(activity);
                activities.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
        if (callback != null) callback.onStart(engine);
    }

    /** The activity most recently created or resumed that is not destroyed; null before any. */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** Opens a page from native code: every such route is a Flutter page. */
    public void open(FlutterBoostRouteOptions options) {
        delegate.pushFlutterRoute(options);
    }

    /** What a Flutter page calls to open a native page. */
    public void pushNativeRoute(FlutterBoostRouteOptions options) {
        delegate.pushNativeRoute(options);
    }

    public ListenerRemover addEventListener(final String key, final EventListener listener) {
        List<EventListener> list = listeners.get(key);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(key, list);
        }
        final List<EventListener> registered = list;
        registered.add(listener);
        return () -> registered.remove(listener);
    }

    /** Keeps the event for the Flutter side, which has no engine to receive it here. */
    public void sendEventToFlutter(String key, Map<String, Object> args) {
        eventsToFlutter.add(new AbstractMap.SimpleEntry<>(key, args));
    }

    /** The events sent to Flutter so far, oldest first. */
    public List<Map.Entry<String, Map<String, Object>>> eventsSentToFlutter() {
        return Collections.unmodifiableList(eventsToFlutter);
    }

    /** What a Flutter page calls to send an event to native code: every listener of the key gets it. */
    public void sendEventToNative(String key, Map<String, Object> args) {
        List<EventListener> list = listeners.get(key);
        if (list == null) return;
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(key, args);
        }
    }
}
