// Stand-in for LinkedME's com.microquation.linkedme.android.util.LinkProperties: the deep link
// that opened the app and its control parameters (the link's query parameters).
package com.microquation.linkedme.android.util;

import java.util.HashMap;

public class LinkProperties {
    private final String lmLink;
    private final HashMap<String, String> controlParams;

    public LinkProperties(String lmLink, HashMap<String, String> controlParams) {
        this.lmLink = lmLink;
        this.controlParams = controlParams;
    }

    public String getLMLink() {
        return lmLink;
    }

    public HashMap<String, String> getControlParams() {
        return controlParams;
    }

    @Override
    public String toString() {
        return "LinkProperties{link=" + lmLink + ", controlParams=" + controlParams + "}";
    }
}
