/*
 * Registers the app's JsHandler instances with the WebViewInjector singleton. init must run before
 * a page posts messages; until then, every action falls back to WebViewInjector's default handler.
 * Registration is keyed by each handler's action name, so a later handler with the same name
 * replaces an earlier one. Calling init again therefore overwrites the entries, creating fresh
 * handler objects except for the two shared INSTANCE handlers.
 */
package cn.com.fentara.magazine.common.web;

import cn.com.fentara.magazine.common.web.handler.AdExposureHandler;
import cn.com.fentara.magazine.common.web.handler.AppLocationHandler;
import cn.com.fentara.magazine.common.web.handler.AppNotificationHandler;
import cn.com.fentara.magazine.common.web.handler.AppShareHandler;
import cn.com.fentara.magazine.common.web.handler.ChangeTopBarHandler;
import cn.com.fentara.magazine.common.web.handler.GetAppInfoHandler;
import cn.com.fentara.magazine.common.web.handler.GetLocalDataHandler;
import cn.com.fentara.magazine.common.web.handler.GetLoginParametersHandler;
import cn.com.fentara.magazine.common.web.handler.GetSystemPermissionHandler;
import cn.com.fentara.magazine.common.web.handler.GoBackToHandler;
import cn.com.fentara.magazine.common.web.handler.LogOutHandler;
import cn.com.fentara.magazine.common.web.handler.OpenPageHandler;
import cn.com.fentara.magazine.common.web.handler.OpenSystemSettingHandler;
import cn.com.fentara.magazine.common.web.handler.OpenWXMiniProgramHandler;
import cn.com.fentara.magazine.common.web.handler.PlayVideoInFullScreenHandler;
import cn.com.fentara.magazine.common.web.handler.SaveDataToLocalHandler;
import cn.com.fentara.magazine.common.web.handler.SaveImageHandler;
import cn.com.fentara.magazine.common.web.handler.ShoppingGuideHandler;

public class WebInjectorManager {

    private WebInjectorManager() {
    }

    /**
     * The holder class is initialized by the JVM on first access, which creates the single
     * instance exactly once without explicit locking.
     */
    public static WebInjectorManager getInstance() {
        return SingletonHolder.instance;
    }

    public void init() {
        addInjectHandler();
    }

    /**
     * Each handler is stored under the string its action() returns, so the order here matters only
     * when two handlers report the same action, in which case the later one is kept.
     */
    private void addInjectHandler() {
        WebViewInjector.getInstance().addHandler(new AppShareHandler());
        WebViewInjector.getInstance().addHandler(new GoBackToHandler());
        WebViewInjector.getInstance().addHandler(new OpenPageHandler());
        WebViewInjector.getInstance().addHandler(new GetAppInfoHandler());
        WebViewInjector.getInstance().addHandler(new OpenSystemSettingHandler());
        WebViewInjector.getInstance().addHandler(new GetSystemPermissionHandler());
        WebViewInjector.getInstance().addHandler(new GetLoginParametersHandler());
        WebViewInjector.getInstance().addHandler(new AdExposureHandler());
        WebViewInjector.getInstance().addHandler(new AppLocationHandler());
        WebViewInjector.getInstance().addHandler(new AppLocationHandler());
        WebViewInjector.getInstance().addHandler(new ChangeTopBarHandler());
        WebViewInjector.getInstance().addHandler(new PlayVideoInFullScreenHandler());
        WebViewInjector.getInstance().addHandler(new SaveDataToLocalHandler());
        WebViewInjector.getInstance().addHandler(new GetLocalDataHandler());
        WebViewInjector.getInstance().addHandler(new AppNotificationHandler());
        WebViewInjector.getInstance().addHandler(new ShoppingGuideHandler());
        WebViewInjector.getInstance().addHandler(new LogOutHandler());
        // These two pass an existing shared INSTANCE rather than a new object, so repeated init
        // calls register the same objects again.
        WebViewInjector.getInstance().addHandler(SaveImageHandler.INSTANCE);
        WebViewInjector.getInstance().addHandler(OpenWXMiniProgramHandler.INSTANCE);
    }

    private static class SingletonHolder {
        private final static WebInjectorManager instance = new WebInjectorManager();
    }
}
