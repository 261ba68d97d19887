/*
 * Receives whether a conversation list load succeeded, the conversations, and two timestamps.
 */
package com.pc.im.sdk.helper;

import io.rong.imlib.model.Conversation;

import java.util.List;

/** 会话列表的回调 */
public interface IMConversationListCallback {

    void onResultCallback(
            boolean success, List<Conversation> data, long currentTime, long lastSentTime);
}
