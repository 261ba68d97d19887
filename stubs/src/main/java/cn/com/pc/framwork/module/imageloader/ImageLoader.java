// Stand-in for the maker's cn.com.pc.framwork.module.imageloader.ImageLoader, done with the served
// Glide: loads an address or file into an ImageView (with the config's placeholder and failure
// images), decodes a file to a bitmap of at most a given size, and clears the disk cache.
package cn.com.pc.framwork.module.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

public class ImageLoader {

    private static Context appContext;
    private static ImageLoaderConfig defaultConfig = new ImageLoaderConfig.Builder().build();

    public static void init(Context context, ImageLoaderConfig config) {
        appContext = context.getApplicationContext();
        if (config != null) defaultConfig = config;
    }

    public static void load(String url, ImageView imageView, ImageLoaderConfig config, ImageLoadingListener listener) {
        into(Glide.with(imageView).load(url), imageView, config, listener);
    }

    public static void load(File file, ImageView imageView, ImageLoaderConfig config, ImageLoadingListener listener) {
        into(Glide.with(imageView).load(file), imageView, config, listener);
    }

    private static void into(RequestBuilder<Drawable> request, ImageView imageView, ImageLoaderConfig config,
                             final ImageLoadingListener listener) {
        ImageLoaderConfig c = config != null ? config : defaultConfig;
        if (c.imageDefault != 0) request = request.placeholder(c.imageDefault);
        if (c.imageOnFail != 0) request = request.error(c.imageOnFail);
        if (listener != null) {
            request = request.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    listener.onError();
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                               DataSource dataSource, boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        request.into(imageView);
    }

    /** Decodes file to a bitmap no larger than width x height; the listener hears on the main thread. */
    public static void getBitmap(final Context context, final File file, final BitmapLoadingListener listener,
                                 final int width, final int height) {
        new Handler(Looper.getMainLooper()).post(() -> Glide.with(context.getApplicationContext()).asBitmap().load(file)
                .override(width, height)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        listener.onSuccess(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        listener.onError();
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        // The bitmap is handed over in onResourceReady; nothing holds it here.
                    }
                }));
    }

    /** Deletes the disk cache of loaded images; runs off the main thread as Glide requires. */
    public static void clearCache(Context context) {
        final Context ctx = context != null ? context.getApplicationContext() : appContext;
        if (ctx == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(() -> Glide.get(ctx).clearDiskCache()).start();
        } else {
            Glide.get(ctx).clearDiskCache();
        }
    }
}
