/*
 * Serializable user record with id, nickname and avatar.
 */
package com.pc.im.sdk.bean;

import java.io.Serializable;

public class UserModel implements Serializable {

    public String userId;
    public String nickName;
    public String avatar;
}
