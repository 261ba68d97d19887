/*
 * Receives whether an unread count query succeeded, and the count.
 */
package com.pc.im.sdk.helper;

public interface IMUnreadCountCallback {
    void onResult(boolean success, int unreadCount);
}
