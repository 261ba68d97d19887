// Stand-in for LinkedME's com.microquation.linkedme.android.callback.LMDLResultListener: receives
// the deep-link parameters of the current session (null when the app was not opened by a link).
// The base implementation does nothing; subclasses act on the parameters.
package com.microquation.linkedme.android.callback;

import com.microquation.linkedme.android.util.LinkProperties;

public abstract class LMDLResultListener {
    public void dlParams(LinkProperties linkProperties) {
        // Nothing to do by default: the app overrides this to route the link.
    }
}
