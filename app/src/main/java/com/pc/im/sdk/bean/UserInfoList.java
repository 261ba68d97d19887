/*
 * Serializable list of users, each entry with a user id, nickname and avatar URL.
 */
package com.pc.im.sdk.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoList implements Serializable {

    public List<UserBean> userList;

    public static class UserBean implements Serializable {

        public String userId;
        public String nickName;
        public String avatarUrl;
    }
}
