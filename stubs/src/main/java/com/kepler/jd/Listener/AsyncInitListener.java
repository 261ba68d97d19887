// Stand-in for JD Kepler's com.kepler.jd.Listener.AsyncInitListener: the result of initialising
// the Kepler SDK.
package com.kepler.jd.Listener;

public interface AsyncInitListener {
    void onSuccess();

    void onFailure();
}
