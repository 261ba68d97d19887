// Stand-in for the maker's cn.com.pc.framwork.module.imageloader.ImageLoadingListener: whether an
// image reached its view.
package cn.com.pc.framwork.module.imageloader;

public interface ImageLoadingListener {
    void onSuccess();

    void onError();
}
