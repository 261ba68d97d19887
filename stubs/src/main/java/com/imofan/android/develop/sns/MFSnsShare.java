// Stand-in for the Mofang SNS share (com.imofan.android.develop.sns.MFSnsShare): the platforms
// cannot be reached here, so a share is kept (getShared) and answered as done on its platform.
package com.imofan.android.develop.sns;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MFSnsShare {
    public static final int SHARE_SINA = 1;
    public static final int SHARE_TENCENT = 2;
    public static final int SHARE_TENCENT_ZONE = 3;
    public static final int SHARE_WECHAT = 4;
    public static final int SHARE_WECHAT_FRIEND = 5;

    private static final List<String> shared = Collections.synchronizedList(new ArrayList<String>());

    /** what was shared, "platform content" each */
    public static List<String> getShared() {
        return shared;
    }

    public void share(Context activity, int platform, MFSnsShareContent content, MFSnsShareListener listener) {
        shared.add(platform + " " + content);
        switch (platform) {
            case SHARE_SINA:
                listener.onSinaSucceeded(activity);
                break;
            case SHARE_TENCENT:
                listener.onTencentQQSucceeded(activity, null);
                break;
            case SHARE_TENCENT_ZONE:
                listener.onTencentQzoneSucceeded(activity);
                break;
            case SHARE_WECHAT:
                listener.onWeiXinFriendsSucceeded(activity);
                break;
            default:
                listener.onWeiXinSucceeded(activity);
                break;
        }
    }
}
