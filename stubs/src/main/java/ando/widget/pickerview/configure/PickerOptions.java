// Stand-in for AndoWidget's ando.widget.pickerview.configure.PickerOptions: what a picker builder
// gathered, handed to the picker it builds.
package ando.widget.pickerview.configure;

import android.content.Context;

import ando.widget.pickerview.listener.CustomListener;
import ando.widget.pickerview.listener.OnOptionsSelectListener;
import ando.widget.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean isDialog;
    public boolean cancelable = true;

    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Which of the year, month, day, hour, minute and second wheels are shown. */
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = new String[6];
    /** Text size in sp; 0 keeps the wheel's own. */
    public int textSizeContent;
    /** Colour of the wheel texts; 0 keeps the wheel's own. */
    public int textColorCenter;
}
