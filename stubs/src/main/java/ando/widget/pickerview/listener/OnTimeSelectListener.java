// Stand-in for AndoWidget's ando.widget.pickerview.listener.OnTimeSelectListener: the date and time
// chosen on the time wheels.
package ando.widget.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
