/*
 * Shows device images in a four-column grid, grouped by folder with a combined bucket first, and
 * lets the user tick up to totalCount images in numbered order before returning their paths.
 * Folder scanning is posted to a private HandlerThread, and the chosen bucket is handed to the
 * adapter through PcIM.runAsync. Switching folders in the popup rescans and redisplays. When the
 * read-images permission is missing, a permission view comes first; its click goes through
 * PermissionHelper, and system results are forwarded from onRequestPermissionsResult. The complete
 * button returns the selected paths as a RESULT_OK extra.
 */
package com.pc.im.sdk.photo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pc.im.sdk.PcIM;
import com.pc.im.sdk.R;
import com.pc.im.sdk.adapter.RecyclerAdapter;
import com.pc.im.sdk.base.BaseActivity;
import com.pc.im.sdk.permission.PermissionHelper;
import com.pc.im.sdk.photo.bean.ImageBucket;
import com.pc.im.sdk.photo.bean.ImageInfo;
import com.pc.im.sdk.photo.view.FolderPopWindow;
import com.pc.im.sdk.photo.viewmodel.ImageFileRepository;
import com.pc.im.sdk.statusbar.StatusBarUtils;
import com.pc.im.sdk.utils.GlideManager;
import com.pc.im.sdk.view.PermissionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePickActivity extends BaseActivity implements View.OnClickListener {
    public static final String TAG = "ImagePickActivity";

    /**
     * Span count of the picture grid.
     */
    private static final int COLUMN = 4;

    private ImageView mCloseView;
    private View mTitleLayout;
    private TextView mCompleteTv;
    private TextView mTitleTv;
    private RecyclerView mPicListView;
    /**
     * Background thread for the folder scan; mHandler posts to its looper, and both are stopped in
     * onDestroy.
     */
    private HandlerThread mLoadImageListThread;
    private Handler mHandler;
    private PermissionHelper mPermissionHelper;
    private RecyclerAdapter mAdapter;
    /**
     * Index into allImageBucket of the folder being shown; 0 is the combined bucket whenever any
     * folder was found.
     */
    private int mSelectIndex;
    private LinearLayout mTitleMiddleLayout;
    private FolderPopWindow mFolderPopWindow;
    private PermissionView mPermissionView;

    /**
     * Written by the scan thread and read by the UI; holds the combined bucket followed by the
     * repository's buckets.
     */
    private List<ImageBucket> allImageBucket;

    /**
     * Maximum number of selectable images; at this count unselected tiles are masked and further
     * taps on them are ignored.
     */
    private int totalCount = 1;
    /**
     * Number currently selected, kept in step with selectedImages by the tile click handler.
     */
    private int currentTotal;

    /**
     * Selected paths in selection order, so the path numbered n sits at index n - 1.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_pick;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument of setColor differs depending on whether dark status-bar icons could
        // be applied.
        if (StatusBarUtils.setStatusBarDarkIcon(this, true)) {
            StatusBarUtils.setColor(this, Color.WHITE, 0);
        } else {
            StatusBarUtils.setColor(this, Color.WHITE, 70);
        }
        // The helper and views must exist before the permission check below, which either loads
        // images or shows mPermissionView.
        mPermissionHelper = new PermissionHelper(this);
        initView();
        initListener();
        mLoadImageListThread = new HandlerThread(TAG);
        mLoadImageListThread.start();
        // The handler must be bound to the started thread's looper before loadBucketData posts to
        // it.
        mHandler = new Handler(mLoadImageListThread.getLooper());

        if (PermissionHelper.hasPermission(this, PermissionHelper.PERMISSION_READ_IMAGES)) {
            // 检测到读写外存权限
            loadBucketData();
        } else {
            mPermissionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        mLoadImageListThread.getLooper().quit();
        mLoadImageListThread.quit();
        // Drops scan tasks still queued so none runs after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void loadBucketData() {
        // The scan runs on the picker's own thread; loadData fills the list on the main thread.
        mHandler.post(() -> {
            // The current selection is passed to the repository along with the scan.
            allImageBucket = ImageFileRepository.getInstance().getImagesBucketList(selectedImages);
            List<ImageInfo> allImageInfoList = new ArrayList<>();
            if (allImageBucket != null && allImageBucket.size() > 0) {
                for (ImageBucket imageBucket : allImageBucket) {
                    allImageInfoList.addAll(imageBucket.imageInfoList);
                }
                // Combined bucket listing every folder's images in order, inserted at index 0;
                // folders of 3 and 5 images give [all(8), first(3), second(5)]. With no folders
                // nothing is added and the grid stays empty.
                ImageBucket imageBucket = new ImageBucket();
                imageBucket.count = allImageInfoList.size();
                imageBucket.bucketName = getString(R.string.all_pic_bucket_name);
                imageBucket.imageInfoList = allImageInfoList;
                allImageBucket.add(0, imageBucket);
            }
            // The adapter is filled only after the scan has built allImageBucket.
            PcIM.runAsync(() -> {
                loadData();
            });
        });
    }

    private void loadData() {
        List<ImageInfo> imageList = new ArrayList<>();
        // Copies the chosen bucket's list so the adapter does not share it; mSelectIndex must be a
        // valid index into allImageBucket.
        if (allImageBucket != null && allImageBucket.size() > 0) {
            imageList.addAll(allImageBucket.get(mSelectIndex).imageInfoList);
        }
        mAdapter.replace(imageList);
    }

    private void initView() {
        mFolderPopWindow = new FolderPopWindow(this);
        mTitleLayout = findViewById(R.id.layout_pic_title);
        mTitleTv = findViewById(R.id.tv_pic_select_title);
        mCloseView = findViewById(R.id.iv_selector_close);
        mTitleMiddleLayout = findViewById(R.id.layout_middle_title);
        mCompleteTv =  findViewById(R.id.tv_selector_complete);
        mPicListView =  findViewById(R.id.list_selector_pic);
        mPermissionView =  findViewById(R.id.view_permission);

        mCompleteTv.setOnClickListener(this);
        mCloseView.setOnClickListener(this);
        mTitleMiddleLayout.setOnClickListener(this);

        mPicListView.setHasFixedSize(true);
        mPicListView.setLayoutManager(new GridLayoutManager(this, COLUMN));
        RecyclerAdapter adapter = new RecyclerAdapter<ImageInfo>(this,
                new int[] {R.layout.item_selector_photo}) {
            @Override
            protected void bindView(View contentView, ImageInfo data, int index) {
                ImageView imageView = contentView.findViewById(R.id.iv_item_photo);
                TextView seqTv = contentView.findViewById(R.id.tv_item_seq);
                FrameLayout selectorLayout = contentView.findViewById(R.id.fl_item_select);
                View mask = contentView.findViewById(R.id.view_item_mask);
                // selectIndex 0 means unselected; otherwise it is the 1-based position in
                // selectedImages.
                seqTv.setSelected(data.selectIndex > 0);
                if (data.selectIndex > 0) {
                    seqTv.setText(String.valueOf(data.selectIndex));
                    mask.setVisibility(View.GONE);
                } else {
                    seqTv.setText("");
                    // Once the limit is reached, every unselected tile gets the mask.
                    mask.setVisibility(currentTotal == totalCount ? View.VISIBLE : View.GONE);
                }
                selectorLayout.setOnClickListener(view -> {
                    // Deselecting removes the path at position selectIndex - 1 and renumbers later
                    // picks; with A=1, B=2, C=3, tapping B removes index 1 and C becomes 2.
                    if (data.selectIndex > 0) {
                        selectedImages.remove(data.selectIndex - 1);
                        changeSeq(data.selectIndex);
                        data.selectIndex = 0;
                        currentTotal--;
                    } else {
                        // At the limit, taps on unselected tiles do nothing.
                        if (currentTotal >= totalCount) {
                            return;
                        }
                        File file = new File(data.image);
                        // A file deleted since the scan only shows a toast and is not selected.
                        if (!file.exists()) {
                            Toast.makeText(ImagePickActivity.this, R.string.pic_error_delete_tips, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        currentTotal++;
                        data.selectIndex = currentTotal;
                        selectedImages.add(data.image);
                    }
                    updateRightComplete();
                    // Every tile is refreshed, because the numbers and masks of other tiles change
                    // too.
                    mAdapter.notifyDataSetChanged();
                });
                imageView.setOnClickListener(view -> {
                    // The preview gets the paths of the whole shown list and starts at the tapped
                    // position.
                    ArrayList<String> dataList = new ArrayList<>();
                    List<ImageInfo> list = mAdapter.getDataSource();
                    for (ImageInfo info : list) {
                        dataList.add(info.image);
                    }
                    ImageShowActivity.startImageShowActivity(ImagePickActivity.this, dataList, index);
                });
                GlideManager.getInstance().display(data.image, imageView, R.drawable.bg_im_default_image, 0);
            }
        };
        mAdapter = adapter;
        mPicListView.setAdapter(adapter);

    }

    private void initListener() {
        // Hides the explanation view and asks for the read-images permission. A denial, a trip to
        // settings or the dialog's give-up button (through onDenied) all close the picker.
        mPermissionView.setPermissionListener(() -> {
            mPermissionView.setVisibility(View.GONE);
            mPermissionHelper.requestPermission(PermissionHelper.PERMISSION_READ_IMAGES,
                    getString(R.string.camera_permission_title_tips), new PermissionHelper.PermissionCallback() {
                        @Override
                        public void onGranted(String[] permissions) throws SecurityException {
                            mPermissionView.setVisibility(View.GONE);
                            loadBucketData();
                        }

                        @Override
                        public void onDenied(String desc, boolean clickCancel) {
                            finish();
                        }

                        @Override
                        public void onGoSetting() {
                            finish();
                        }
                    });
        });

        // Sets the title from the current buckets and then rescans, so the grid shows the chosen
        // bucket of the fresh list.
        mFolderPopWindow.setFolderItemClickListener(selectIndex -> {
            mSelectIndex = selectIndex;
            mTitleTv.setText(allImageBucket.get(mSelectIndex).bucketName);
            loadBucketData();
        });
    }

    /**
     * Lowers by one the number of every shown item picked after the removed one; items outside the
     * shown list are not renumbered.
     */
    private void changeSeq(int selectIndex) {
        List<ImageInfo> list = mAdapter.getDataSource();
        for (ImageInfo info: list) {
            if (info.selectIndex > selectIndex) {
                info.selectIndex--;
            }
        }
    }

    /**
     * The button is enabled only with a selection; with one of one selected it reads the send
     * label followed by (1/1).
     */
    private void updateRightComplete() {
        mCompleteTv.setEnabled(currentTotal > 0);
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.send_im_tips));
        if (currentTotal > 0) {
            sb.append("(");
            sb.append(currentTotal);
            sb.append("/");
            sb.append(totalCount);
            sb.append(")");
        }
        mCompleteTv.setText(sb.toString());
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_selector_close) {
            // The close icon first dismisses an open folder popup and only finishes the screen
            // when none is showing.
            if (mFolderPopWindow != null && mFolderPopWindow.isShowing()) {
                mFolderPopWindow.dismiss();
            } else {
                finish();
            }
        } else if (view.getId() == R.id.layout_middle_title) {
            // The folder popup opens only after the scan found at least one folder, so the folder
            // listener has a bucket list to read.
            if (allImageBucket != null && allImageBucket.size() > 0) {
                if (mFolderPopWindow.isShowing()) {
                    mFolderPopWindow.dismiss();
                } else {
                    mFolderPopWindow.showAsDropDown(mTitleLayout);
                    this.mFolderPopWindow.bindFolder(allImageBucket, mSelectIndex);
                }
            }
        } else if (view.getId() == R.id.tv_selector_complete) {
            Intent intent = new Intent();
            // The selected paths are returned under this key in selection order.
            intent.putStringArrayListExtra("param_key_selected_image", selectedImages);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper ignores results that do not match its latest request.
        mPermissionHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
    }
}
