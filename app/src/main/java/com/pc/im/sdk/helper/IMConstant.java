/*
 * Holds shared constant values for the IM helpers: a preference file name, string keys for passing
 * parameters, request codes, album and camera type codes, and limits on time and reconnect
 * attempts.
 */
package com.pc.im.sdk.helper;

public class IMConstant {
    public static final String PREFERENCE_FILE = "pc_im_sdk";

    public static final String PARAM_KEY_TOKEN = "param_key_token";
    public static final String PARAM_KEY_USER_INFO = "param_key_user_info";
    public static final String PARAM_KEY_USER_ID = "param_key_user_id";
    public static final String PARAM_KEY_TITLE = "param_key_title";
    public static final String PARAM_KEY_SHOW_IMAGE = "param_key_show_image";
    public static final String PARAM_KEY_SELECTED_IMAGE = "param_key_selected_image";
    public static final String PARAM_KEY_INDEX = "param_key_index";

    /**
     * The two request codes differ, 17 and 16, so results from image picking and the camera can be
     * told apart.
     */
    public static final int REQUEST_IMAGE_PICK = 0x11;
    public static final int REQUEST_TAKE_CAMERA = 0x10;
    public static final int TYPE_ALBUM = 101;
    public static final int TYPE_CAMERA = 102;

    /**
     * The product is 300000, which is five minutes if read as milliseconds.
     */
    public static final int MAX_TIME_INTERVAL = 1 * 60 * 1000 * 5;
    public static final int MAX_RECONNECT_COUNT = 5;
}
