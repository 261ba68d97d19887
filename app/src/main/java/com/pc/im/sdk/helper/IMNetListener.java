/*
 * Lets the host app supply the IM token and user info through callbacks, and receive kick-off
 * notices.
 */
package com.pc.im.sdk.helper;

import com.pc.im.sdk.bean.TokenModel;
import com.pc.im.sdk.bean.UserInfoList;
import com.pc.im.sdk.net.NetRequestCallBack;

/**
 * 获取用户信息 token的接口
 */
public interface IMNetListener {
    void getIMToken(NetRequestCallBack<TokenModel> requestCallBack);

    void getUserInfoByIds(String ids, NetRequestCallBack<UserInfoList> requestCallBack);

    void kickOffByOthers();
}
