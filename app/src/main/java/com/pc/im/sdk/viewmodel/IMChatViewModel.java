package com.pc.im.sdk.viewmodel;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MediatorLiveData;

import com.pc.im.sdk.base.ActionEntity;
import com.pc.im.sdk.base.LifeViewModel;
import com.pc.im.sdk.bean.UIMessage;
import com.pc.im.sdk.helper.IMMgr;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMChatViewModel extends LifeViewModel {

    /**
     * -1 means no history page has loaded yet. After each non-empty page it holds the id of the
     * oldest message shown, which anchors the next older page.
     */
    private int mLastMessageId = -1;
    public static final int MAX_COUNT = 20;


    public MediatorLiveData<UIMessage> sendMsgResultOperation = new MediatorLiveData<>();
    public MediatorLiveData<ActionEntity<List<UIMessage>>> historyMsgOperation = new MediatorLiveData<>();
    public MediatorLiveData<Integer> sendMsgErrorOperation = new MediatorLiveData<>();

    public void sendTextMessage(String targetId, String content) {

      IMMgr.getInstance().sendTextMessage(targetId, content, new IRongCallback.ISendMessageCallback() {
          @Override
          public void onAttached(Message message) {
              //消息已存入本地数据库。
          }

          @Override
          public void onSuccess(Message message) {
              //消息发送成功。
              sendMessageResult(message);
          }

          @Override
          public void onError(Message message, RongIMClient.ErrorCode errorCode) {
              //消息发送失败
              sendMessageResult(message);
          }
      });
    }

    public void sendImageMessage(String targetId, Uri uri, int width, int height) {
        IMMgr.getInstance().sendImageMessage(targetId, uri, width, height, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息已存入本地数据库。
                sendMessageResult(message);
            }

            @Override
            public void onSuccess(Message message) {
                //消息发送成功。
            }

            @Override
            public void onProgress(Message message, int i) {
                //消息发送进度
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode e) {
                //消息发送失败。
                sendMsgErrorOperation.postValue(message.getMessageId());
            }

            @Override
            public void onCanceled(Message message) {
                //消息发送已取消。
            }
        });
    }

    public void sendImageMessage(String targetId, String path, int width, int height) {

        StringBuilder builder = new StringBuilder();
        if (!path.startsWith("file://")) {
            builder.append("file://");
        }
        builder.append(path);
        IMMgr.getInstance().sendImageMessage(targetId, builder.toString(), width, height, new RongIMClient.SendImageMessageCallback() {
            @Override
            public void onAttached(Message message) {
                //消息已存入本地数据库。
                sendMessageResult(message);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode code) {
                //消息发送失败。
                sendMsgErrorOperation.postValue(message.getMessageId());
            }

            @Override
            public void onSuccess(Message message) {
                //消息发送成功。
            }

            @Override
            public void onProgress(Message message, int i) {
                //消息发送进度
            }
        });
    }


    //加载历史消息
    public void loadHistoryMessage(String targetId) {
        IMMgr.getInstance().getHistoryMessage(Conversation.ConversationType.PRIVATE,targetId,
                mLastMessageId, MAX_COUNT, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        if (messages == null || messages.size() == 0) {
                            // An empty page posts an entity with null data, which differs from the
                            // null posted on error. The anchor stays the same, so the next call
                            // asks for the same range again.
                            historyMsgOperation.postValue(new ActionEntity<>(null));
                            return;
                        }
                        List<UIMessage> data = new ArrayList<>();
                        for (Message message : messages) {
                            data.add(new UIMessage(message));
                        }
                        Collections.reverse(data);
                        ActionEntity entity = new ActionEntity(data);
                        entity.extra = new Object[]{mLastMessageId};
                        historyMsgOperation.postValue(entity);
                        //第一次加载历史消息要清除未读状态
                        if (mLastMessageId == -1) {
                            clearUnreadMessageStatus(targetId);
                        }
                        mLastMessageId = data.get(0).getMessageId();
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        historyMsgOperation.postValue(null);
                    }
                });
    }

    //清除未读状态
    public void clearUnreadMessageStatus(String targetId) {
        IMMgr.getInstance().clearUnreadStatusByTargetId(targetId);
    }

    private void sendMessageResult(Message message) {
        UIMessage uiMessage = new UIMessage(message);
        // Each message is delivered on the main thread; postValue would keep only the last of
        // several sent at once (e.g. a chat opened with messages to send).
        new Handler(Looper.getMainLooper()).post(() -> sendMsgResultOperation.setValue(uiMessage));
    }
}
