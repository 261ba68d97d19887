package com.pc.im.sdk.helper;

import static com.pc.im.sdk.helper.IMConstant.MAX_RECONNECT_COUNT;
import static com.pc.im.sdk.helper.IMConstant.PARAM_KEY_TOKEN;
import static com.pc.im.sdk.helper.IMConstant.PARAM_KEY_USER_INFO;
import static com.pc.im.sdk.helper.IMConstant.PREFERENCE_FILE;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.com.pc.framwork.utils.app.PreferencesUtils;

import com.pc.im.sdk.PcIM;
import com.pc.im.sdk.bean.ExtraInfo;
import com.pc.im.sdk.bean.TokenModel;
import com.pc.im.sdk.bean.UserInfoList;
import com.pc.im.sdk.bean.UserModel;
import com.pc.im.sdk.net.NetRequestCallBack;
import com.pc.im.sdk.utils.JsonUtils;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * IM单例管理类
 *
 */
public class IMMgr implements RongIMClient.OnReceiveMessageListener {

    public static final int LIST_PAGE_SIZE = 10;

    private static final String TAG = "IMMgr";

    private IMMgr() {}

    private static class IMMgrHolder {
        public static IMMgr sInstance = new IMMgr();
    }

    private int mRetryCount = 0;
    private IMNetListener mNetListener;
    private UserModel mUserModel;
    private List<IMessageListener> mMsgListenerList = new ArrayList<>();

    public void addMsgListener(IMessageListener listener) {
        if (null == listener) return;
        if (!mMsgListenerList.contains(listener)) {
            mMsgListenerList.add(listener);
        }
    }

    public void removeMsgListener(IMessageListener listener) {
        if (null == listener) return;
        if (mMsgListenerList.contains(listener)) {
            mMsgListenerList.remove(listener);
        }
    }

    public static IMMgr getInstance() {
        return IMMgrHolder.sInstance;
    }

    private void logInfo(String info) {
        if (PcIM.sEnableLog) {
            Log.e(TAG, info);
        }
    }

    @Override
    public boolean onReceived(Message message, int i) {
        for (IMessageListener listener : mMsgListenerList) {
            listener.onMsgReceive(message);
        }
        return false;
    }

    public void init(IMNetListener listener) {
        this.mNetListener = listener;

        RongIMClient.init(PcIM.mContext, PcIM.sAppKey);
        /** 从缓存获取用户信息 */
        String userJson =
                PreferencesUtils.getPreference(PcIM.mContext, PREFERENCE_FILE, PARAM_KEY_USER_INFO, null);
        if (!TextUtils.isEmpty(userJson)) {
            mUserModel = (UserModel) JsonUtils.fromJson(userJson, UserModel.class);
        }
        if (null != mUserModel) {
            realConnect();
        }
    }

    public void login(UserModel user) {
        if (null == user) return;
        mUserModel = user;
        PreferencesUtils.setPreferences(PcIM.mContext, PREFERENCE_FILE, PARAM_KEY_USER_INFO,
                JsonUtils.toJson(mUserModel));
        realConnect();
    }

    private void realConnect() {
        /** 监听IM 连接状态 */
        RongIMClient.setConnectionStatusListener(
                new RongIMClient.ConnectionStatusListener() {
                    @Override
                    public void onChanged(ConnectionStatus connectionStatus) {
                        if (connectionStatus
                                == ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
                            logInfo("kick off by other device ...");
                            if (mNetListener != null) {
                                mNetListener.kickOffByOthers();
                            }
                        }
                    }
                });
        /** 监听接收IM 消息 */
        RongIMClient.setOnReceiveMessageListener(this);

        String token =
                PreferencesUtils.getPreference(PcIM.mContext, PREFERENCE_FILE, PARAM_KEY_TOKEN, null);
        if (!TextUtils.isEmpty(token)) {
            connectIM(token);
        } else {
            getIMToken();
        }
    }

    public void logout() {
        mRetryCount = 0;
        RongIMClient.getInstance().logout();
        RongIMClient.getInstance().disconnect();
        /** 清除缓存 */
        PreferencesUtils.setPreferences(PcIM.mContext, PREFERENCE_FILE, PARAM_KEY_TOKEN, null);
        PreferencesUtils.setPreferences(PcIM.mContext, PREFERENCE_FILE, PARAM_KEY_USER_INFO, null);
    }

    private void connectIM(String token) {
        if (TextUtils.isEmpty(token)) {
            logInfo("connect im token is null...");
            return;
        }
        RongIMClient.connect(
                token,
                new RongIMClient.ConnectCallback() {
                    @Override
                    public void onSuccess(String userId) {
                        mRetryCount = 0;
                        logInfo("connect im success...");
                    }

                    @Override
                    public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                        if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                            if (mRetryCount < MAX_RECONNECT_COUNT) {
                                getIMToken();
                                mRetryCount++;
                            }
                        }
                        logInfo("connect im fail...");
                    }

                    @Override
                    public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus code) {
                        // do no thing;
                    }
                });
    }

    private void getIMToken() {
        if (mNetListener == null) return;
        mNetListener.getIMToken(
                new NetRequestCallBack<TokenModel>() {
                    @Override
                    public void onSuccess(TokenModel data) {
                        logInfo("getIMToken success...");
                        PreferencesUtils.setPreferences(
                                PcIM.mContext, PREFERENCE_FILE, PARAM_KEY_TOKEN, data.token);
                        connectIM(data.token);
                    }

                    @Override
                    public void onFail(int errCode, String msg) {
                        StringBuilder builder = new StringBuilder();
                        builder.append("getIMToken Fail ...");
                        if (!TextUtils.isEmpty(msg)) {
                            builder.append(msg);
                        }
                        logInfo(builder.toString());
                    }
                });
    }

    public String getLoginUserAvatar() {
        if (mUserModel == null) return "";
        return mUserModel.avatar;
    }

    public void sendTextMessage(
            String targetId, String content, IRongCallback.ISendMessageCallback callback) {
        if (mUserModel == null) return;
        Message myMessage = new Message();
        myMessage.setTargetId(targetId);
        myMessage.setConversationType(Conversation.ConversationType.PRIVATE);
        TextMessage textMessage = TextMessage.obtain(content);
        textMessage.setUserInfo(
                new UserInfo(
                        mUserModel.userId,
                        mUserModel.nickName,
                        Uri.parse(mUserModel.avatar)));
        myMessage.setContent(textMessage);
        RongIMClient.getInstance().sendMessage(myMessage, content, null, callback);
    }

    /**
     * 先上传图片，再发图片消息到IM
     * @param imageUri
     * @param width
     * @param height
     * @param callback
     */
    public void sendImageMessage(
            String targetId,
            Uri imageUri,
            int width,
            int height,
            IRongCallback.ISendMediaMessageCallback callback) {
        if (mUserModel == null) return;
        UserInfo userInfo =
                new UserInfo(
                        mUserModel.userId,
                        mUserModel.nickName,
                        Uri.parse(mUserModel.avatar));
        ImageMessage imgMessage = ImageMessage.obtain(imageUri, false);
        imgMessage.setUserInfo(userInfo);
        imgMessage.setExtra(JsonUtils.toJson(new ExtraInfo(width, height)));
        Message myMessage = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, imgMessage);
        RongIMClient.getInstance().sendMediaMessage(myMessage, "[图片]", null, callback);
    }

    /**
     * 直接发送图片消息到IM服务器
     * @param imagePath
     * @param width
     * @param height
     * @param callback
     */
    public void sendImageMessage(String targetId,
                                 String imagePath,
                                 int width,
                                 int height,
                                 RongIMClient.SendImageMessageCallback callback) {
        if (mUserModel == null) return;
        UserInfo userInfo =
                new UserInfo(
                        mUserModel.userId,
                        mUserModel.nickName,
                        Uri.parse(mUserModel.avatar));
        ImageMessage imgMessage = ImageMessage.obtain(null, Uri.parse(imagePath));
        imgMessage.setUserInfo(userInfo);
        imgMessage.setExtra(JsonUtils.toJson(new ExtraInfo(width, height)));
        RongIMClient.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE,
                targetId, imgMessage, "[图片]", null, callback);
    }

    public void getHistoryMessage(
            Conversation.ConversationType type,
            String targetId,
            int oldestMessageId,
            int count,
            final RongIMClient.ResultCallback<List<Message>> callback) {
        RongIMClient.getInstance()
                .getHistoryMessages(
                        type,
                        targetId,
                        oldestMessageId,
                        count,
                        new RongIMClient.ResultCallback<List<Message>>() {
                            @Override
                            public void onSuccess(List<Message> messageList) {
                                if(callback != null) callback.onSuccess(messageList);
                                logInfo("getHistoryMessage success...");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                if(callback != null) callback.onError(e);
                                logInfo("getHistoryMessage error...");
                            }
                        });
    }

    public void getConversationListByPage(final long timeStamp, final IMConversationListCallback callback) {
        RongIMClient.getInstance().getConversationListByPage(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        if(callback == null) return;
                        // No conversation (yet): an empty page, with no user info to ask for.
                        if(conversations == null || conversations.isEmpty()) {
                            callback.onResultCallback(true, new ArrayList<>(), timeStamp, -1);
                            return;
                        }
                        StringBuilder builder = new StringBuilder();
                        for(Conversation conversation : conversations) {
                            builder.append(conversation.getTargetId()).append(",");
                        }
                        String temp = builder.toString();
                        if(temp.length() > 0) {
                            temp = temp.substring(0, temp.length() - 1);
                        }
                        final String userIds = temp;
                        getUserInfoByIds(timeStamp, userIds, conversations, callback);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        if(callback != null) callback.onResultCallback(false, null, timeStamp, -1);
                    }
                }, timeStamp, LIST_PAGE_SIZE, Conversation.ConversationType.PRIVATE);
    }

    private void getUserInfoByIds(final long timeStamp, String ids, final List<Conversation> conversations, final IMConversationListCallback callback) {
        if (mNetListener == null) return;
        mNetListener.getUserInfoByIds(ids, new NetRequestCallBack<UserInfoList>() {
            @Override
            public void onSuccess(UserInfoList data) {
                if (data == null || data.userList == null || data.userList.size() == 0) {
                    callback.onResultCallback(false, null, timeStamp, -1);
                    return;
                }
                int length = conversations.size();
                long lastSentTime = -1;
                for (int i = 0; i < length; i++) {
                    if(i == length - 1) {
                        lastSentTime = conversations.get(i).getSentTime();
                    }
                    for (UserInfoList.UserBean user : data.userList) {
                        if (conversations.get(i).getTargetId().equals(user.userId)) {
                            conversations.get(i).setConversationTitle(user.nickName);
                            conversations.get(i).setPortraitUrl(user.avatarUrl);
                        }
                    }
                }
                callback.onResultCallback(true, conversations, timeStamp, lastSentTime);
                logInfo("getUserInfoByIds success...");
            }

            @Override
            public void onFail(int errCode, String msg) {
                callback.onResultCallback(false, null, timeStamp, -1);
                logInfo("getUserInfoByIds error...");
            }
        });
    }

    public void getTotalUnreadCount(final IMUnreadCountCallback callback) {
        RongIMClient.getInstance().getTotalUnreadCount(new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if(callback != null) callback.onResult(true, integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if(callback != null) callback.onResult(false, -1);
            }
        });
    }

    public void getUnreadCountByTargetId(String targetId, final IMUnreadCountCallback callback) {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if(callback != null) callback.onResult(true, integer);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if(callback != null) callback.onResult(false, -1);
            }
        });
    }

    public void clearUnreadStatusByTargetId(String targetId) {
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, System.currentTimeMillis(), null);
    }
}
