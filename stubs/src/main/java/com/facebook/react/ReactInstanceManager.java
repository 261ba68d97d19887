// Stand-in for React Native's instance (com.facebook.react.ReactInstanceManager). There is no
// JavaScript engine here: the first root view that starts makes the context and asks every package
// for its native modules and view managers, which stay callable through the context; the JS side
// is played by whoever calls them. Back presses go straight to the host's default, as React Native
// does while no JS is loaded.
package com.facebook.react;

import android.app.Activity;
import android.app.AlertDialog;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManager {
    private final ReactInstanceManagerBuilder settings;
    private final List<ReactRootView> rootViews = new ArrayList<ReactRootView>();
    private ReactApplicationContext context;
    private LifecycleState lifecycleState;
    private Activity currentActivity;
    private DefaultHardwareBackBtnHandler backHandler;

    ReactInstanceManager(ReactInstanceManagerBuilder settings) {
        this.settings = settings;
        this.lifecycleState = settings.initialLifecycleState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** the context, null until a root view has started */
    public ReactApplicationContext getCurrentReactContext() {
        return context;
    }

    public LifecycleState getLifecycleState() {
        return lifecycleState;
    }

    void attachRootView(ReactRootView rootView) {
        if (context == null) {
            context = new ReactApplicationContext(settings.application);
            for (ReactPackage reactPackage : settings.packages) {
                for (NativeModule module : reactPackage.createNativeModules(context)) {
                    context.addNativeModule(module);
                }
                for (ViewManager manager : reactPackage.createViewManagers(context)) {
                    context.addViewManager(manager);
                }
            }
        }
        rootViews.add(rootView);
    }

    void detachRootView(ReactRootView rootView) {
        rootViews.remove(rootView);
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        currentActivity = activity;
        backHandler = handler;
        lifecycleState = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        lifecycleState = LifecycleState.BEFORE_RESUME;
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backHandler = null;
            lifecycleState = LifecycleState.BEFORE_CREATE;
        }
    }

    public void onBackPressed() {
        if (backHandler != null) {
            backHandler.invokeDefaultOnBackPressed();
        }
    }

    /** the developer menu, only with developer support on */
    public void showDevOptionsDialog() {
        if (settings.useDeveloperSupport && currentActivity != null) {
            new AlertDialog.Builder(currentActivity).setTitle(settings.jsMainModuleName)
                    .setMessage(settings.bundleAssetName).show();
        }
    }
}
