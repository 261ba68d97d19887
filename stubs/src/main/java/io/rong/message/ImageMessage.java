// Stand-in for RongCloud IMLib's io.rong.message.ImageMessage: an image message body with its
// local file, the address it has after sending, and a free extra text.
package io.rong.message;

import android.net.Uri;

import io.rong.imlib.model.MessageContent;

public class ImageMessage extends MessageContent {
    private final Uri localUri;
    private Uri remoteUri;
    private String extra;

    private ImageMessage(Uri localUri) {
        this.localUri = localUri;
    }

    /** An image given by its thumbnail and its local file; no thumbnail is made here. */
    public static ImageMessage obtain(Uri thumbUri, Uri localUri) {
        return new ImageMessage(localUri);
    }

    /** An image given by its local file; the file is sent as it is, full size or not. */
    public static ImageMessage obtain(Uri localUri, boolean isFull) {
        return new ImageMessage(localUri);
    }

    public Uri getLocalUri() {
        return localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
