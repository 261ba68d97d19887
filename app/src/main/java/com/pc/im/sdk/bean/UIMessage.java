/*
 * Wraps an IM SDK Message for the chat list and derives what the UI needs from it: a
 * direction-aware view type code, sender avatar, sent time, id and send-failure state.
 * getMessageType maps text and image contents to one of four codes and any other content to
 * UNDEFINE, while defaultMessageType gives the direction-only codes used for other content.
 * mShowTime is a public slot this class only initialises to null.
 */
package com.pc.im.sdk.bean;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.Serializable;

/**
 * UI的消息，IM主要展示文字和图片消息
 **/
public class UIMessage implements Serializable {

    public static final int SEND_TEXT = 0;
    public static final int RECEIVE_TEXT = 1;
    public static final int SEND_IMAGE = 2;
    public static final int RECEIVE_IMAGE = 3;
    public static final int SEND_UNDEFINE = 4;
    public static final int RECEIVE_UNDEFINE = 5;
    public static final int UNDEFINE = -1;

    public String mShowTime = null;

    private Message mMessage;

    public UIMessage(Message message) {
        this.mMessage = message;
    }

    /**
     * 是否是发送的消息 true：本地发送
     **/
    public boolean isSend() {
        return mMessage.getMessageDirection() == Message.MessageDirection.SEND;
    }

    public MessageContent getContent() {
        return mMessage.getContent();
    }

    /**
     * 消息类型
     **/
    public int getMessageType() {
        boolean send = isSend();
        MessageContent content = getContent();
        // Example: a received TextMessage gives RECEIVE_TEXT (1); a sent ImageMessage gives
        // SEND_IMAGE (2).
        if (content instanceof TextMessage) {
            return send ? SEND_TEXT : RECEIVE_TEXT;
        }
        if (content instanceof ImageMessage) {
            return send ? SEND_IMAGE : RECEIVE_IMAGE;
        }
        return UNDEFINE;
    }

    /*
     *  自定义消息的默认
     */
    public int defaultMessageType() {
        boolean send = isSend();
        return send ? SEND_UNDEFINE : RECEIVE_UNDEFINE;
    }

    /**
     * 消息用户头像
     **/
    public String getSenderAvatar() {
        UserInfo info = mMessage.getContent().getUserInfo();
        // Returns an empty string rather than null when the content has no user info or no
        // portrait URI.
        if (info == null || info.getPortraitUri() == null) {
            return "";
        }
        return info.getPortraitUri().toString();
    }

    public long getSentTime() {
        return mMessage.getSentTime();
    }

    public int getMessageId() {
        return mMessage.getMessageId();
    }

    public boolean isSendFail() {
        return mMessage.getSentStatus() == Message.SentStatus.FAILED;
    }

    public void setSendFail() {
        mMessage.setSentStatus(Message.SentStatus.FAILED);
    }

    /**
     * 是否是有效的消息
     **/
    public boolean isValidate() {
        // Only the wrapped reference is checked; the other accessors dereference it directly.
        return mMessage != null;
    }

}
