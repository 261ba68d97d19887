// Stand-in for PanelSwitchHelper's com.effective.android.panel.interfaces.ContentScrollMeasurer:
// how far a content view (by id) should scroll when the keyboard or a panel opens.
package com.effective.android.panel.interfaces;

public interface ContentScrollMeasurer {
    int getScrollDistance(int defaultDistance);

    int getScrollViewId();
}
