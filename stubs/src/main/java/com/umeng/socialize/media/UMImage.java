// Stand-in for UMeng share's com.umeng.socialize.media.UMImage: an image to share, given by its
// address or by its bytes.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage extends BaseMediaObject {
    private final byte[] data;

    public UMImage(Context context, String url) {
        super(url);
        data = null;
    }

    public UMImage(Context context, byte[] data) {
        super(null);
        this.data = data;
    }

    @Override
    public String toString() {
        return data == null ? super.toString() : "UMImage{" + data.length + " bytes}";
    }
}
