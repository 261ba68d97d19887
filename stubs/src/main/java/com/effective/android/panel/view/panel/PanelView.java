// Stand-in for PanelSwitchHelper's com.effective.android.panel.view.panel.PanelView, declared in
// layouts as in the library: app:panel_layout names the layout it shows, app:panel_trigger the view
// whose click opens it. The app declares the two attributes (they come from the library's
// resources, which are not served), and they are looked up by name.
package com.effective.android.panel.view.panel;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class PanelView extends FrameLayout implements IPanelView {

    private int triggerViewId = View.NO_ID;
    private int layoutId;

    public PanelView(Context context) {
        this(context, null);
    }

    public PanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layoutAttr = context.getResources().getIdentifier("panel_layout", "attr", context.getPackageName());
        int triggerAttr = context.getResources().getIdentifier("panel_trigger", "attr", context.getPackageName());
        if (attrs != null && layoutAttr != 0 && triggerAttr != 0) {
            // obtainStyledAttributes wants the attribute ids in ascending order.
            boolean layoutFirst = layoutAttr < triggerAttr;
            TypedArray a = context.obtainStyledAttributes(attrs,
                    layoutFirst ? new int[]{layoutAttr, triggerAttr} : new int[]{triggerAttr, layoutAttr});
            layoutId = a.getResourceId(layoutFirst ? 0 : 1, 0);
            triggerViewId = a.getResourceId(layoutFirst ? 1 : 0, View.NO_ID);
            a.recycle();
        }
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (layoutId != 0 && getChildCount() == 0) LayoutInflater.from(getContext()).inflate(layoutId, this, true);
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }
}
