// Stand-in for AndoWidget's ando.widget.pickerview.listener.OnOptionsSelectListener: the positions
// chosen on the option wheels.
package ando.widget.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
