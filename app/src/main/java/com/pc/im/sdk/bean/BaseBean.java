/*
 * Serializable response holder: a code, a message and a typed data payload.
 */
package com.pc.im.sdk.bean;

import java.io.Serializable;

public class BaseBean<T> implements Serializable {

    public int code;
    public String msg;
    public T data;
}
