// Stand-in for PanelSwitchHelper's OnViewClickListener: a panel trigger was clicked.
package com.effective.android.panel.interfaces.listener;

import android.view.View;

public interface OnViewClickListener {
    void onClickBefore(View view);
}
