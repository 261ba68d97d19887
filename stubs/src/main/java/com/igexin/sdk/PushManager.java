// Stand-in for the Getui push SDK (com.igexin.sdk.PushManager): there is no push channel here; it
// keeps the program's push service class and the alias it was bound to.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private Class<? extends Service> serviceClass;
    private String alias;

    public static PushManager getInstance() {
        return instance;
    }

    public Class<? extends Service> getServiceClass() {
        return serviceClass;
    }

    public String getAlias() {
        return alias;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
        serviceClass = userServiceClass;
    }

    public boolean bindAlias(Context context, String alias) {
        this.alias = alias;
        return true;
    }
}
