// Stand-in for AndoWidget's ando.widget.pickerview.listener.CustomListener: given the picker's
// custom layout once it is inflated, to wire its own buttons.
package ando.widget.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
