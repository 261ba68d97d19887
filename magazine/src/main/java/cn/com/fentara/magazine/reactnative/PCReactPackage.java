package cn.com.fentara.magazine.reactnative;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import cn.com.fentara.magazine.MagazineApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's own React Native modules (PCUtils, PCFetch, PCToast) and its web view (JSWebView).
 * The context it is made for is kept in MagazineApplication.sReactContext for the activities that
 * send events to JS.
 */
public class PCReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        MagazineApplication.sReactContext = reactContext;
        List<NativeModule> modules = new ArrayList<NativeModule>();
        modules.add(new PCUtils(reactContext));
        modules.add(new PCFetch(reactContext));
        modules.add(new PCToast(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> managers = new ArrayList<ViewManager>();
        managers.add(new JSWebView());
        return managers;
    }
}
