// Stand-in for Baidu location's com.baidu.location.BDAbstractLocationListener: receives location
// results and diagnostic messages from a LocationClient.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    /** A diagnostic about why locating failed; the base ignores it. */
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        // Nothing to do by default: listeners override it to log or report.
    }
}
