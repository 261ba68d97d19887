// Stand-in for RongCloud IMLib's io.rong.imlib.model.UserInfo: the sender's id, name and portrait
// that a message content carries.
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {
    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }
}
