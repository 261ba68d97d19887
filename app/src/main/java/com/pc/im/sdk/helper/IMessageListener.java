/*
 * Receives an incoming message from the Rong IM library.
 */
package com.pc.im.sdk.helper;

import io.rong.imlib.model.Message;

public interface IMessageListener {

    void onMsgReceive(Message message);
}
