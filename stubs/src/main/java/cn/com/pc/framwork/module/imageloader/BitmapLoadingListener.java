// Stand-in for the maker's cn.com.pc.framwork.module.imageloader.BitmapLoadingListener: the bitmap
// an image was decoded to, or that it could not be.
package cn.com.pc.framwork.module.imageloader;

import android.graphics.Bitmap;

public interface BitmapLoadingListener {
    void onSuccess(Bitmap bitmap);

    void onError();
}
