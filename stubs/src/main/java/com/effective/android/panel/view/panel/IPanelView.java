// Stand-in for PanelSwitchHelper's com.effective.android.panel.view.panel.IPanelView: a panel that
// a trigger view opens in place of the soft keyboard.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    /** The id of the view whose click opens this panel. */
    int getBindingTriggerViewId();
}
