/*
 * Holds IM settings that are filled in by setters and handed to PcIM.setIMConfig, which copies
 * them into static fields. A bubble value of 0 counts as unset there.
 */
package com.pc.im.sdk;

import com.pc.im.sdk.helper.IMNetListener;

public class IMConfig {
    private String mImAppKey;
    private int mSenderBubble;
    private int mReceiveBubble;
    /**
     * Logging stays off unless setEnableLog(true) is called.
     */
    private boolean mEnableLog = false;
    private IMNetListener mNetListener;

    public void setIMAppKey(String appKey) {
        mImAppKey = appKey;
    }

    public String getAppKey() {
        return mImAppKey;
    }

    public void setSenderBubble(int senderBubble) {
        mSenderBubble = senderBubble;
    }

    public int getSenderBubble() {
        return mSenderBubble;
    }

    public void setReceiveBubble(int receiveBubble) {
        mReceiveBubble = receiveBubble;
    }

    public int getReceiveBubble() {
        return mReceiveBubble;
    }

    public void setNetListener(IMNetListener listener) {
        mNetListener = listener;
    }

    public IMNetListener getNetListener() {
        return mNetListener;
    }

    public boolean isEnableLog() {
        return mEnableLog;
    }

    public void setEnableLog(boolean isEnable) {
        mEnableLog = isEnable;
    }
}
