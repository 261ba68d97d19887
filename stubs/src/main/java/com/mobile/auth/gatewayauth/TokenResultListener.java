// Stand-in for the one-key login SDK's com.mobile.auth.gatewayauth.TokenResultListener: the answer
// of an environment check or a login-token request, as JSON text (see TokenRet).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
