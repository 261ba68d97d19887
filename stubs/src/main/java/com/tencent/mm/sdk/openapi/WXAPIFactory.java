// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat cannot be
// reached here, so the API keeps the app it was registered for and every request it is sent, and
// answers that it was sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    private static final List<SendMessageToWX.Req> sent = Collections.synchronizedList(new ArrayList<SendMessageToWX.Req>());

    /** the requests sent to WeChat */
    public static List<SendMessageToWX.Req> getSent() {
        return sent;
    }

    public static IWXAPI createWXAPI(Context context, final String appId) {
        return new IWXAPI() {
            private String registered;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                sent.add(req);
                return registered != null;
            }
        };
    }
}
