/*
 * One more-panel button: icon resource, title, and a type code that picks its click handling.
 */
package com.pc.im.sdk.bean;

import java.io.Serializable;

/**
 * 聊天页面更多面板按钮
 **/
public class MorePanelBean implements Serializable {

    public int resId;
    public String title;
    public int type;
}
