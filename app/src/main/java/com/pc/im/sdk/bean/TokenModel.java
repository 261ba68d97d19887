/*
 * Serializable holder for a single token string.
 */
package com.pc.im.sdk.bean;

import java.io.Serializable;

public class TokenModel implements Serializable {
    public String token;
}
