/*
 * Shows a list of image paths full-screen in a swipeable pager, with a "current of total"
 * indicator. startImageShowActivity packs the paths and the start index into the Intent. onCreate
 * then reads them back in initArguments, binds the views and sets the indicator in initView, and
 * attaches the adapter and jumps to the index in showViewPagerData. initArguments must run before
 * the other two, because both read the list and the index. The activity listens to its own pager
 * so the indicator follows each newly selected page.
 */
package com.pc.im.sdk.photo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pc.im.sdk.R;
import com.pc.im.sdk.base.BaseActivity;
import com.pc.im.sdk.photo.adapter.PhotoPageAdapter;
import com.pc.im.sdk.photo.view.PhotoViewPager;
import com.pc.im.sdk.statusbar.StatusBarUtils;

import java.util.ArrayList;

public class ImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private PhotoViewPager mPhotoViewPager;
    private PhotoPageAdapter mAdapter;
    /**
     * Image paths shown by the pager, filled from the Intent extras in initArguments.
     */
    private ArrayList<String> mImageDataList;
    /**
     * Zero-based page to open first; it is 0 when the extra is absent.
     */
    private int mCurrentIndex;
    private ImageView mBackIv;
    private TextView mTitleTv;

    /**
     * The extras are read back in initArguments. currentIndex should be within data's range.
     */
    public static void startImageShowActivity(Context context, ArrayList<String> data, int currentIndex) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putStringArrayListExtra("param_key_show_image", data);
        intent.putExtra("param_key_index", currentIndex);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setColor(this, Color.BLACK, 0);
        initArguments();
        initView();
        showViewPagerData();
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initView.
        mPhotoViewPager.removeOnPageChangeListener(this);
        super.onDestroy();
    }

    private void initView() {
        mPhotoViewPager =  findViewById(R.id.photo_browser_view);
        mPhotoViewPager.addOnPageChangeListener(this);
        mBackIv =  findViewById(R.id.iv_back_media);
        mTitleTv =  findViewById(R.id.tv_image_indicator);
        // Back only closes this viewer; nothing is returned to the caller.
        mBackIv.setOnClickListener(view -> finish());
        // initArguments must run first so the list and index are set. The indicator is 1-based,
        // e.g. index 0 of 5 shows 1 and 5.
        mTitleTv.setText(getString(R.string.photo_indicator_format_tips, mCurrentIndex + 1, mImageDataList.size()));
    }

    private void initArguments() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        Bundle pageData = intent.getExtras();
        if (pageData == null) {
            return;
        }

        mImageDataList = pageData.getStringArrayList("param_key_show_image");
        // The default of 0 opens the first image when the caller passed no index.
        mCurrentIndex = pageData.getInt("param_key_index", 0);
        // A missing list becomes empty, so the pager and the indicator can use it.
        if (mImageDataList == null) {
            mImageDataList = new ArrayList<>();
        }
    }

    /**
     * 展示数据
     */
    private void showViewPagerData() {
        mAdapter = new PhotoPageAdapter(this, mImageDataList);
        mPhotoViewPager.setAdapter(mAdapter);
        // This must follow setAdapter, because the pager needs its pages before it can move. A
        // nonzero index also fires onPageSelected, while index 0 relies on the text initView
        // already set.
        mPhotoViewPager.setCurrentItem(mCurrentIndex);
    }

    @Override
    public void onPageScrolled(int position, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // Refreshed when the pager reports a newly selected page.
        mTitleTv.setText(getString(R.string.photo_indicator_format_tips, i + 1, mImageDataList.size()));
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
