/*
 * Hosts a one-to-one chat screen: it builds the top bar, message list, input bar and more panel,
 * wires their callbacks, and routes text, album and camera images through IMChatViewModel, whose
 * LiveData results flow back into the list. onCreate reads the target user id and title from the
 * arguments and registers with IMMgr for incoming messages, which onDestroy removes; initView, run
 * later from onCreateView, depends on those values. Incoming messages from other senders are
 * dropped. Subclasses can supply a right top view, extra panel items, custom message layouts and
 * their bindings.
 */
package com.pc.im.sdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.panel.IPanelView;
import com.effective.android.panel.view.panel.PanelView;
import com.pc.im.sdk.PcIM;
import com.pc.im.sdk.R;
import com.pc.im.sdk.base.BaseFragment;
import com.pc.im.sdk.bean.MorePanelBean;
import com.pc.im.sdk.bean.UIMessage;
import com.pc.im.sdk.helper.IMConstant;
import com.pc.im.sdk.helper.IMMgr;
import com.pc.im.sdk.helper.IMessageListener;
import com.pc.im.sdk.permission.PermissionHelper;
import com.pc.im.sdk.photo.activity.ImagePickActivity;
import com.pc.im.sdk.photo.activity.ImageShowActivity;
import com.pc.im.sdk.utils.MediaUtils;
import com.pc.im.sdk.utils.MimeType;
import com.pc.im.sdk.utils.PictureFileUtils;
import com.pc.im.sdk.utils.SdkVersionUtils;
import com.pc.im.sdk.view.IMBottomView;
import com.pc.im.sdk.view.IMChatListBrowser;
import com.pc.im.sdk.view.IMMorePanelView;
import com.pc.im.sdk.view.IMTopView;
import com.pc.im.sdk.viewmodel.IMChatViewModel;

import io.rong.imlib.model.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IMChatFragment extends BaseFragment implements IMessageListener {

    public static final String TAG = "IMChatFragment";

    /**
     * Built in initKeyBoardPanel; stays null until then, which hidePanel checks before use.
     */
    private PanelSwitchHelper mHelper;

    private LinearLayout mRootView;
    private IMTopView mTopView;
    private IMChatListBrowser mChatBrowser;
    private IMBottomView mBottomView;
    private IMMorePanelView mMoreContentListView;
    /**
     * Empty when the arguments lack the key and null when there are no arguments; with null, the
     * equals check in onMsgReceive never matches.
     */
    private String mTargetUserId;
    private String mConversationTitle;
    private PermissionHelper mPermissionHelper;

    /**
     * Where the camera app writes its picture: a content URI string when
     * SdkVersionUtils.checkedAndroid_Q() is true, otherwise a file path; set in startOpenCamera
     * and cleared once dispatchHandleCamera sends it.
     */
    private String mCameraPath;
    /**
     * Created in addObserver, so sending and loading only work after initView has run.
     */
    private IMChatViewModel mViewModel;


    /**
     * 消息列表未填充距离，与软键盘高度的差值，对此高度做置顶
     **/
    private int mListUnfilledHeight = 0;

    @Override
    public int layoutId() {
        return R.layout.fragment_im_chat;
    }


    @Override
    public void initView(@NonNull View v) {
        mRootView = v.findViewById(R.id.layout_chat_bg);
        mTopView = v.findViewById(R.id.im_top_view);
        mChatBrowser = v.findViewById(R.id.list_chat_browser);
        mBottomView = v.findViewById(R.id.im_bottom_view);
        mMoreContentListView = v.findViewById(R.id.list_more_panel);

        // mConversationTitle was read in onCreate, which runs before the view is created.
        mTopView.setTopTitle(mConversationTitle);
        mTopView.addRightTopView(createRightTopView());
        initListener();
        initChatBrowser();
        initKeyBoardPanel();
        mMoreContentListView.setData(createMorePanelData());
        // Runs after the browser is initialised, because its observers and the first history load
        // write into that browser.
        addObserver();

        // goCamera and onRequestPermissionsResult both use this helper, so they only work once the
        // view has been created. The fragment asks, so that the answer comes back to it.
        mPermissionHelper = new PermissionHelper(getActivity()) {
            @Override
            public void requestPermissions(String[] permissions, String desc, PermissionCallback callback) {
                // Only a non-empty result of checkPermissions is requested, through the fragment
                // and under REQUEST_CODE_PERMISSIONS.
                String[] missing = checkPermissions(permissions, desc, callback);
                if (missing != null && missing.length > 0) {
                    IMChatFragment.this.requestPermissions(missing, REQUEST_CODE_PERMISSIONS);
                }
            }
        };
    }


    private void addObserver() {
        /* 页面观察者 ViewModel */
        mViewModel = new ViewModelProvider(this).get(IMChatViewModel.class);
        getLifecycle().addObserver(mViewModel);

        /* 发送消息结果观察者 */
        mViewModel.sendMsgResultOperation.observe(getViewLifecycleOwner(), message -> {
            mChatBrowser.addMessage(message);
        });

        /* 列表数据更新观察者 */
        mViewModel.historyMsgOperation.observe(getViewLifecycleOwner(), lEntity -> {
            // A null list ends paging; otherwise the page is appended, and an extra[0] of -1 also
            // scrolls to the newest message.
            if (lEntity != null) {
                if (lEntity.original != null) {
                    mChatBrowser.addAllMessage(lEntity.original);
                    int type = (Integer) lEntity.extra[0];
                    if (type == -1) {
                        scrollChatToBottom();
                    }
                    // Load-more stays on only when exactly 20 messages came back: 20 enables it,
                    // 13 or 0 disables it.
                    mChatBrowser.hasLoadMore(lEntity.original.size() == 20 ? true : false);
                } else {
                    mChatBrowser.hasLoadMore(false);
                }
            }
            // Runs for every emission, null included, so the refresh indicator always stops.
            mChatBrowser.finishLoadRefresh();
        });

        mViewModel.sendMsgErrorOperation.observe(getViewLifecycleOwner(), errorCode -> {
            mChatBrowser.sendMsgError(errorCode);
        });

        // First history load; later pages come from the browser's loadMore callback with the same
        // user id.
        mViewModel.loadHistoryMessage(mTargetUserId);
    }

    /**
     * 对顶部view，消息列表，底部view做事件监听
     **/
    private void initListener() {
        mTopView.setTopViewListener(() -> topBackClick());
        mBottomView.setBottomViewListener(text -> {
            sendTextMessage(text);
        });
        mMoreContentListView.setMorePanelListener((bean, position) -> {
            morePanelItemClick(bean, position);
        });
    }

    /**
     * 初始化聊天浏览器
     **/
    private void initChatBrowser() {
        // The browser calls back for panel hiding, unfilled height, paging and image preview; the
        // last three callbacks forward to this fragment's overridable custom message hooks.
        mChatBrowser.setChatBrowserListener(new IMChatListBrowser.ChatBrowserListener() {
            @Override
            public void hidePanel() {
                // Acts only while a panel or the keyboard is showing.
                if (mHelper != null && (mHelper.isPanelState() || mHelper.isKeyboardState())) {
                    mHelper.hookSystemBackByPanelSwitcher();
                }
            }

            @Override
            public void unfilledHeight(int height) {
                // Stored for getScrollDistance, which subtracts it from the scroll the panel
                // helper applies.
                mListUnfilledHeight = height;
            }

            @Override
            public void loadMore() {
                mViewModel.loadHistoryMessage(mTargetUserId);
            }

            @Override
            public void showImage(String path) {
                ArrayList<String> imageList = new ArrayList<>();
                imageList.add(path);
                // The preview gets a one-item list and starts at index 0.
                ImageShowActivity.startImageShowActivity(getActivity(), imageList, 0);
            }

            @Override
            public int[] customItemResources() {
                return customIMMessageResource();
            }

            @Override
            public int getItemViewType(UIMessage message, int position) {
                return getCustomMessageItemType(message, position);
            }

            @Override
            public void bindView(View item, UIMessage uiMessage, int position) {
                bindCustomMessageItemView(item, uiMessage, position);
            }
        });
        mChatBrowser.initChatBrowser();
    }

    /**
     * 初始化软件盘面板
     **/
    private void initKeyBoardPanel() {
        // Switches between the keyboard and the more panel for this window and root layout; the
        // listeners below keep focus and scroll position in step.
        mHelper = new PanelSwitchHelper.Builder(getActivity().getWindow(), mRootView)
                .addKeyboardStateListener((visible, height) -> {
                })
                .addEditTextFocusChangeListener((v, hasFocus) -> {
                    if (hasFocus) {
                        //软键盘弹出并focus消息列表滑动到底部，当前列表已经滑动到底，调用后对页面无影响
                        scrollChatToBottom();
                    }
                })
                .addViewClickListener(v -> {
                })
                .addPanelChangeListener(new OnPanelChangeListener() {

                    @Override
                    public void onKeyboard() {
                        // Keyboard shown: focus moves to the input field and the list jumps to the
                        // newest message.
                        mBottomView.mSendMsgView.requestFocus();
                        scrollChatToBottom();
                    }

                    @Override
                    public void onNone() {
                    }

                    @Override
                    public void onPanel(IPanelView view) {
                        // Panel shown: input focus is cleared and the list is scrolled to the
                        // bottom.
                        if (view instanceof PanelView) {
                            mBottomView.mSendMsgView.clearFocus();
                            scrollChatToBottom();
                        }
                    }

                    @Override
                    public void onPanelSizeChange(IPanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {

                    }
                })
                .addContentScrollMeasurer(new ContentScrollMeasurer() {
                    @Override
                    public int getScrollDistance(int defaultDistance) {
                        //移动布局适配底部输入框位置
                        return defaultDistance - mListUnfilledHeight;
                    }

                    @Override
                    public int getScrollViewId() {
                        // Tells the helper which view gets the adjusted scroll: the message list.
                        return R.id.list_chat_browser;
                    }
                })
                .build(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //消息监听
        IMMgr.getInstance().addMsgListener(this);

        Bundle arg = getArguments();
        if (arg != null) {
            // Missing keys give empty strings; the keys must match the ones the caller puts into
            // the arguments.
            mTargetUserId = arg.getString("param_key_user_id", "");
            mConversationTitle = arg.getString("param_key_title", "");
        }
    }

    /**
     * 自定义消息展示样式必要实现，在此处返回对应的TYPE
     */
    public int getCustomMessageItemType(UIMessage message, int position) {
        // By default returns the direction-only codes SEND_UNDEFINE or RECEIVE_UNDEFINE;
        // subclasses with custom layouts return their own types.
        return message.defaultMessageType();
    }

    /**
     * 自定义消息的展示
     */
    public void bindCustomMessageItemView(View item, UIMessage uiMessage, int position) {
    }


    @Override
    public void onDestroy() {
        // mChatBrowser is set in initView, so this assumes the view was created.
        mChatBrowser.onDestroy();
        //移除消息监听
        IMMgr.getInstance().removeMsgListener(this);
        super.onDestroy();
    }

    /**
     * 消息浏览器滑动到底部
     **/
    private void scrollChatToBottom() {
        mChatBrowser.scrollChatToBottom();
    }

    @Override
    public void onMsgReceive(Message message) {
        // Only messages whose sender matches this conversation's target are shown.
        if (!message.getSenderUserId().equals(mTargetUserId)) {
            return;
        }
        // Clearing unread state and adding the message to the list both run inside the
        // PcIM.runAsync task.
        PcIM.runAsync(() -> {
            //收到消息后清空未读消息
            IMMgr.getInstance().clearUnreadStatusByTargetId(mTargetUserId);
            UIMessage uiMessage = new UIMessage(message);
            mChatBrowser.addMessage(uiMessage);
        });
    }

    /**
     * 自定义创建更多面板的数据
     **/
    protected List<MorePanelBean> createMorePanelData() {
        // Two default items, album then camera; overriding subclasses can return more.
        List<MorePanelBean> data = new ArrayList<>();
        MorePanelBean albumBean = new MorePanelBean();
        albumBean.title = getString(R.string.album_more_tips);
        albumBean.resId = R.drawable.icon_im_more_album;
        // TYPE_ALBUM and TYPE_CAMERA must match the checks in morePanelItemClick. Extra items need
        // other values to reach handleMorePanelItemClick.
        albumBean.type = IMConstant.TYPE_ALBUM;
        data.add(albumBean);

        MorePanelBean cameraBean = new MorePanelBean();
        cameraBean.title = getString(R.string.camera_more_tips);
        cameraBean.resId = R.drawable.icon_im_more_camera;
        cameraBean.type = IMConstant.TYPE_CAMERA;
        data.add(cameraBean);
        return data;
    }

    /**
     * 自定义创建顶部右侧的样式
     **/
    protected View createRightTopView() {
        // Default is null; subclasses override this to pass a view to addRightTopView.
        return null;
    }

    /**
     * IM消息自定义使用的布局id数组，例如 new int[]{R.layout.user_custom_item1,R.layout.user_custom_item2}
     */
    public @Nullable
    int[] customIMMessageResource() {
        // Returned as-is from the browser's customItemResources callback.
        return null;
    }

    protected void topBackClick() {
        // Back closes the hosting activity, so getActivity() must be non-null when it is clicked.
        getActivity().finish();
    }

    /**
     * 自定义更多面板item点击事件监听
     **/
    protected void handleMorePanelItemClick(MorePanelBean bean, int position) {
    }

    /**
     * 更多面板的item点击处理
     **/
    private void morePanelItemClick(MorePanelBean bean, int position) {
        // Camera and album are handled here; a bean with any other type goes to
        // handleMorePanelItemClick.
        if (bean.type == IMConstant.TYPE_CAMERA) {
            goCamera();
        } else if (bean.type == IMConstant.TYPE_ALBUM) {
            goAlbum();
        } else {
            handleMorePanelItemClick(bean, position);
        }
    }

    /**
     * 从相册选择图片发送，这里只处理图片的发送
     **/
    public void goAlbum() {
        Intent intent = new Intent(getActivity(), ImagePickActivity.class);
        // The result comes back to onActivityResult under REQUEST_IMAGE_PICK.
        startActivityForResult(intent, IMConstant.REQUEST_IMAGE_PICK);
    }

    /**
     * 权限检测
     */
    public void goCamera() {
        // Asks for image read and camera permissions; only onGranted acts, by opening the camera,
        // while both denial callbacks do nothing.
        mPermissionHelper.requestPermissions(new String[]{
                        PermissionHelper.PERMISSION_READ_IMAGES, Manifest.permission.CAMERA},
                getString(R.string.camera_permission_title_tips),
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted(String[] permissions) throws SecurityException {
                        startOpenCamera();
                    }

                    @Override
                    public void onDenied(String permission, boolean never) {
                        //拒绝获取
                    }

                    @Override
                    public void onGoSetting() {
                        //去打开存储权限
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the helper so the callback passed in goCamera fires.
        mPermissionHelper.onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image was written to mCameraPath, so data is not read.
        if (requestCode == IMConstant.REQUEST_TAKE_CAMERA && resultCode == Activity.RESULT_OK) {
            dispatchHandleCamera();
        } else if (requestCode == IMConstant.REQUEST_IMAGE_PICK && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            // Picked images arrive as a string list under param_key_selected_image, and each is
            // sent on its own, in list order.
            List<String> result = data.getStringArrayListExtra("param_key_selected_image");
            if (result == null || result.size() == 0) {
                return;
            }
            for (String path : result) {
                sendImageByPath(path);
            }
        }
    }

    private void dispatchHandleCamera() {
        // Skips when no camera path was recorded.
        if (TextUtils.isEmpty(mCameraPath)) {
            return;
        }
        sendImageByPath(mCameraPath);
        // Cleared so a later result cannot send the same picture again.
        mCameraPath = null;
    }

    /**
     * 发送文本消息
     */
    protected void sendTextMessage(String msg) {
        mViewModel.sendTextMessage(mTargetUserId, msg);
    }

    /**
     * 发送图片
     */
    protected void sendImageByUri(Uri uri, Bitmap fileBitmap) {
        // Width and height come from the given bitmap, which must be non-null.
        mViewModel.sendImageMessage(mTargetUserId, uri, fileBitmap.getWidth(), fileBitmap.getHeight());
    }

    private void sendImageByPath(String path) {
        // Content URIs are first resolved to a file path; an empty result stops the send.
        if (MimeType.isContent(path)) {
            path = PictureFileUtils.getPath(Uri.parse(path));
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes bounds only, so no pixel memory is allocated; outWidth and outHeight carry the
        // size and are set to -1 if decoding fails.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        mViewModel.sendImageMessage(mTargetUserId, path, options.outWidth, options.outHeight);

    }


    /**
     * 启动相机
     */
    public void startOpenCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Does nothing when no installed app can handle the capture intent.
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            Uri uri;
            // One branch creates a MediaStore URI and keeps its string as the path; the other
            // creates a file and shares it through PictureFileUtils.parUri.
            if (SdkVersionUtils.checkedAndroid_Q()) {
                uri = MediaUtils.createImageUri();
                if (uri == null) {
                    return;
                }
                mCameraPath = uri.toString();
            } else {
                File cameraFile = PictureFileUtils.createCameraFile();
                if (cameraFile == null) {
                    return;
                }
                uri = PictureFileUtils.parUri(getActivity(), cameraFile);
                mCameraPath = cameraFile.getAbsolutePath();
            }

            // EXTRA_OUTPUT makes the camera write the image to uri, which is why onActivityResult
            // ignores the returned data.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(takePictureIntent, IMConstant.REQUEST_TAKE_CAMERA);
        }
    }
}
