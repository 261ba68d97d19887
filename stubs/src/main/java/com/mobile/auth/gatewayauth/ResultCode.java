// Stand-in for the one-key login SDK's com.mobile.auth.gatewayauth.ResultCode: the result codes
// this stand-in answers with.
package com.mobile.auth.gatewayauth;

public final class ResultCode {
    /** A login token was given (never, here). */
    public static final String CODE_SUCCESS = "600000";

    /** The carrier's one-key login cannot be used on this device. */
    public static final String CODE_ERROR_ENV_CHECK_FAIL = "600024";

    /** The user left the SDK's login page by back (never, here: this stand-in shows no page). */
    public static final String CODE_ERROR_USER_CANCEL = "700000";

    private ResultCode() {}
}
