// Stand-in for PanelSwitchHelper's OnKeyboardStateListener: the soft keyboard was shown or hidden.
package com.effective.android.panel.interfaces.listener;

public interface OnKeyboardStateListener {
    void onKeyboardChange(boolean visible, int height);
}
