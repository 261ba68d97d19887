// Stand-in for PanelSwitchHelper (com.effective.android.panel.PanelSwitchHelper, a JCenter library
// not served on Maven Central). It switches the input area of a screen between nothing, the soft
// keyboard and one of the PanelViews under the root view: focusing an input field brings up the
// keyboard and closes the panels; clicking a panel's trigger opens that panel in its place (a
// second click goes back to the keyboard); back closes whichever is open. Listeners hear each
// change. The panels take their room in the layout themselves (they are shown and hidden), so the
// content is not scrolled by the measurers' distances.
package com.effective.android.panel;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.effective.android.panel.interfaces.ContentScrollMeasurer;
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListener;
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.interfaces.listener.OnViewClickListener;
import com.effective.android.panel.view.panel.PanelView;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {

    private static final int STATE_NONE = 0;
    private static final int STATE_KEYBOARD = 1;
    private static final int STATE_PANEL = 2;

    private final Builder builder;
    private final List<EditText> inputs = new ArrayList<>();
    private final List<PanelView> panels = new ArrayList<>();
    private int state = STATE_NONE;
    private PanelView openPanel;

    private PanelSwitchHelper(Builder builder) {
        this.builder = builder;
        collect(builder.root);
        for (final EditText input : inputs) {
            final View.OnFocusChangeListener previous = input.getOnFocusChangeListener();
            input.setOnFocusChangeListener((v, hasFocus) -> {
                if (previous != null) previous.onFocusChange(v, hasFocus);
                for (OnEditFocusChangeListener l : builder.focusListeners) l.onFocusChange(v, hasFocus);
                if (hasFocus) toKeyboard(input);
            });
            // A tap on a field that kept its focus brings the keyboard back as well.
            input.setOnClickListener(v -> toKeyboard(input));
        }
        for (final PanelView panel : panels) {
            panel.setVisibility(View.GONE);
            panel.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                int width = right - left, height = bottom - top;
                int oldWidth = oldRight - oldLeft, oldHeight = oldBottom - oldTop;
                if (width == oldWidth && height == oldHeight) return;
                boolean portrait = v.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
                for (OnPanelChangeListener l : builder.panelListeners) {
                    l.onPanelSizeChange(panel, portrait, oldWidth, oldHeight, width, height);
                }
            });
            View trigger = builder.root.findViewById(panel.getBindingTriggerViewId());
            if (trigger == null) continue;
            trigger.setOnClickListener(v -> {
                for (OnViewClickListener l : builder.clickListeners) l.onClickBefore(v);
                if (state == STATE_PANEL && openPanel == panel) {
                    toKeyboard(inputs.isEmpty() ? null : inputs.get(0));
                } else {
                    toPanel(panel);
                }
            });
        }
    }

    private void collect(View view) {
        if (view instanceof EditText) inputs.add((EditText) view);
        if (view instanceof PanelView) panels.add((PanelView) view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i));
        }
    }

    public boolean isPanelState() {
        return state == STATE_PANEL;
    }

    public boolean isKeyboardState() {
        return state == STATE_KEYBOARD;
    }

    /** Closes the keyboard or the open panel; false when neither was open. */
    public boolean hookSystemBackByPanelSwitcher() {
        if (state == STATE_NONE) return false;
        boolean keyboard = state == STATE_KEYBOARD;
        hidePanels();
        hideKeyboard();
        state = STATE_NONE;
        if (keyboard) keyboardChanged(false);
        for (OnPanelChangeListener l : builder.panelListeners) l.onNone();
        return true;
    }

    private void toKeyboard(EditText input) {
        if (state == STATE_KEYBOARD) return;
        hidePanels();
        state = STATE_KEYBOARD;
        if (input != null) {
            if (!input.hasFocus()) input.requestFocus();
            InputMethodManager imm = (InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(input, 0);
        }
        keyboardChanged(true);
        for (OnPanelChangeListener l : builder.panelListeners) l.onKeyboard();
    }

    private void toPanel(PanelView panel) {
        boolean keyboard = state == STATE_KEYBOARD;
        hideKeyboard();
        hidePanels();
        panel.setVisibility(View.VISIBLE);
        openPanel = panel;
        state = STATE_PANEL;
        if (keyboard) keyboardChanged(false);
        for (OnPanelChangeListener l : builder.panelListeners) l.onPanel(panel);
    }

    private void hidePanels() {
        for (PanelView panel : panels) panel.setVisibility(View.GONE);
        openPanel = null;
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) builder.root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(builder.root.getWindowToken(), 0);
    }

    private void keyboardChanged(boolean visible) {
        // No keyboard is drawn here, so its height is not known.
        for (OnKeyboardStateListener l : builder.keyboardListeners) l.onKeyboardChange(visible, 0);
    }

    public static class Builder {
        final View root;
        final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();
        final List<OnEditFocusChangeListener> focusListeners = new ArrayList<>();
        final List<OnViewClickListener> clickListeners = new ArrayList<>();
        final List<OnPanelChangeListener> panelListeners = new ArrayList<>();
        final List<ContentScrollMeasurer> scrollMeasurers = new ArrayList<>();

        /** The window's soft input mode is left as the app set it. */
        public Builder(Window window, View root) {
            this.root = root;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        public Builder addEditTextFocusChangeListener(OnEditFocusChangeListener listener) {
            focusListeners.add(listener);
            return this;
        }

        public Builder addViewClickListener(OnViewClickListener listener) {
            clickListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(OnPanelChangeListener listener) {
            panelListeners.add(listener);
            return this;
        }

        public Builder addContentScrollMeasurer(ContentScrollMeasurer measurer) {
            scrollMeasurers.add(measurer);
            return this;
        }

        /** showKeyboard: start with the keyboard up on the first input field. */
        public PanelSwitchHelper build(boolean showKeyboard) {
            PanelSwitchHelper helper = new PanelSwitchHelper(this);
            if (showKeyboard && !helper.inputs.isEmpty()) helper.toKeyboard(helper.inputs.get(0));
            return helper;
        }
    }
}
