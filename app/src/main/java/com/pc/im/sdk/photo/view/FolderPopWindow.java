/*
 * Shows a drop-down list of image folders under an anchor view, using an inflated layout that
 * holds a RecyclerView over a dimmed background. bindFolder fills the list and sets which row is
 * highlighted. Tapping a row reports its position to the registered listener and closes the
 * window, and tapping the background also closes it. The background fades in on show and out on
 * dismiss, and a flag keeps dismiss from running twice at once.
 */
package com.pc.im.sdk.photo.view;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pc.framwork.utils.app.ScreenUtils;

import com.pc.im.sdk.R;
import com.pc.im.sdk.adapter.RecyclerAdapter;
import com.pc.im.sdk.photo.bean.ImageBucket;
import com.pc.im.sdk.utils.DensityUtils;
import com.pc.im.sdk.utils.GlideManager;

import java.util.List;

public class FolderPopWindow extends PopupWindow {

    /**
     * 控件
     */
    private View mRootView;
    private Context mContext;
    private View mBgView;
    private RecyclerView mRecyclerView;
    private FolderItemClickListener onItemClickListener;

    /**
     * Corner radius for folder thumbnails, given here in dp and turned into pixels once in
     * initView.
     */
    private int                           radius        = 3;
    private RecyclerAdapter<ImageBucket>  adapter;
    /**
     * Position of the highlighted folder row, set by bindFolder and read by each row as it binds.
     */
    private int                           selectIndex   = 0;
    private View                          windowView;
    /**
     * True only while super.dismiss() runs, so that a nested dismiss call returns at once.
     */
    private boolean                       isDismiss     = false;
    private int                           maxHeight;

    public FolderPopWindow(Context context) {
        this.mContext = context;
        windowView = LayoutInflater.from(context).inflate(R.layout.layout_picture_folder, null);
        setContentView(windowView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PictureThemeWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        // Height cap for long folder lists, 60% of the screen height; for example 1200 px on a
        // 2000 px screen.
        maxHeight = (int) (ScreenUtils.getScreenHeight(context) * 0.6);
        initView();
    }

    /**
     * 界面初始化
     */
    private void initView() {
        radius        = DensityUtils.dip2px(radius);
        mRootView     = windowView.findViewById(R.id.rootView);
        mRecyclerView = windowView.findViewById(R.id.list_folder_view);
        mBgView       = windowView.findViewById(R.id.view_bg_folder);
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new RecyclerAdapter<ImageBucket>(mContext, new int[]{R.layout.item_pic_folder}) {
            @Override
            protected void bindView(View view, ImageBucket data, final int position) {
                ImageView ivFolder         = view.findViewById(R.id.iv_folder);
                ImageView ivFolderSelected = view.findViewById(R.id.iv_folder_selected);
                TextView  tvFolderName     = view.findViewById(R.id.tv_folder_name);
                TextView  tvFolderCount = view.findViewById(R.id.tv_folder_count);
                View      viewBgBorder = view.findViewById(R.id.view_bg_border);
                // The folder's cover is the first entry in its imageInfoList, drawn with the pixel
                // radius.
                GlideManager.getInstance().display(data.imageInfoList.get(0).image, ivFolder, R.drawable.bg_im_default_image, radius);
                // The border, the check icon and the selected text state all use the same test, so
                // only the row at selectIndex is highlighted.
                viewBgBorder.setVisibility(selectIndex == position ? View.VISIBLE : View.GONE);
                tvFolderName.setSelected(selectIndex == position);
                tvFolderCount.setSelected(selectIndex == position);
                tvFolderName.setText(data.bucketName);
                tvFolderCount.setText(String.format("(%d)", data.count));
                ivFolderSelected.setVisibility(selectIndex == position ? View.VISIBLE : View.GONE);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no listener set, a tap does nothing and the window stays open.
                        if (onItemClickListener != null) {
                            onItemClickListener.itemClick(position);
                            dismiss();
                        }
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API level 24 only, the window is placed by hand. location[1] is the anchor's top
            // in window coordinates, so adding its height puts the window at the anchor's bottom
            // edge, at x = 0.
            if (Build.VERSION.SDK_INT == 24) {
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            isDismiss = false;
            // The background fades in over 250 ms after a 250 ms delay; any exception while
            // showing is printed and swallowed.
            mBgView.animate().alpha(1).setDuration(250).setStartDelay(250).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        if (isDismiss) {
            return;
        }
        // The background fade-out starts before the window closes.
        mBgView.animate().alpha(0).setDuration(50).start();
        isDismiss = true;
        super.dismiss();
        isDismiss = false;
    }

    /**
     * 绑定数据
     */
    public void bindFolder(List<ImageBucket> folders, int selectIndex) {
        this.selectIndex = selectIndex;
        adapter.replace(folders);
        // More than six folders caps the list at maxHeight so that it scrolls; six or fewer, or a
        // null list, lets it wrap its content.
        mRecyclerView.getLayoutParams().height = folders != null && folders.size() > 6 ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public interface FolderItemClickListener {
        void itemClick(int position);
    }

    public void setFolderItemClickListener(FolderItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
