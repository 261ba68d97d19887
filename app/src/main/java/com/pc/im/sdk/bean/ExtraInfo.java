/*
 * Serializable pair of image width and height, both set by the single constructor.
 */
package com.pc.im.sdk.bean;

import java.io.Serializable;

/**
 * 消息扩展字段
 */
public class ExtraInfo implements Serializable {

    public int width; //图片宽
    public int height; //图片高

    public ExtraInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
