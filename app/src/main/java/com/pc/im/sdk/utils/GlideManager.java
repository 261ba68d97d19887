package com.pc.im.sdk.utils;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads the IM images (avatars, chat images, picker thumbnails) with Glide: a web address, a file
 * path or a file/content URI.
 */
public class GlideManager {

    private static final GlideManager sInstance = new GlideManager();

    private GlideManager() {
    }

    public static GlideManager getInstance() {
        return sInstance;
    }

    /**
     * @param placeholder shown while loading and when the load fails
     * @param radius      corner radius in px; 0 keeps the corners square
     */
    public void display(String url, ImageView imageView, @DrawableRes int placeholder, int radius) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        if (radius > 0) {
            options = options.transform(new CenterCrop(), new RoundedCorners(radius));
        }
        Glide.with(imageView).load(url).apply(options).into(imageView);
    }
}
