/*
 * Holds either a command id with extra arguments (type ACTION) or one wrapped value (type VALUE);
 * the chosen constructor sets type and leaves the other fields at defaults.
 */
package com.pc.im.sdk.base;

public class ActionEntity<T> {

    public static final int ACTION = 1;
    public static final int VALUE = 2;

    public int id; //当前指令
    public Object[] extra; //扩展字段
    public int type;
    public T original; //原始字段

    public ActionEntity(int id, Object... extra) {
        this.id = id;
        this.extra = extra;
        this.type = ACTION;
    }

    public ActionEntity(T original) {
        this.original = original;
        this.type = VALUE;
    }
}
