/*
 * Pages a list of image URLs for a ViewPager, making each page a PhotoView that fills the
 * container, fit-centred, with its image loaded through GlideManager over a default placeholder.
 * Pages are built on demand in instantiateItem and removed in destroyItem, and every page is
 * rebuilt after a data change.
 */
package com.pc.im.sdk.photo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.pc.framwork.android.widget.photo.PhotoView;

import com.pc.im.sdk.R;
import com.pc.im.sdk.utils.GlideManager;

import java.util.List;

/**
 * 功能：自定义ViewPager适配器
 */
public class PhotoPageAdapter extends PagerAdapter {

    private final List<String> imagesUrl;
    private Context mContext;

    public PhotoPageAdapter(Context mContext, List<String> imagesUrl) {
        this.mContext = mContext;
        this.imagesUrl = imagesUrl;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return imagesUrl == null ? 0 : imagesUrl.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = getItemView(position);
        if (view != null) {
            container.addView(view);
            return view;
        }
        // When no view can be made (no context, no list, or a position past the end), the
        // container itself is returned as the page key.
        return container;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE makes the pager drop and recreate its pages on
        // notifyDataSetChanged instead of keeping the old ones.
        return POSITION_NONE;
    }

    /**
     * 返回要滑动的VIew的实例（图片控件）
     */
    private View getItemView(int position) {
        if (mContext == null || imagesUrl == null || imagesUrl.size() <= position) {
            return null;
        }
        PhotoView imageView = new PhotoView(mContext);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        //加载图片，设置默认占位图
        GlideManager.getInstance().display(imagesUrl.get(position), imageView, R.drawable.bg_im_default_image, 0);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
