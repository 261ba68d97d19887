// Stand-in for AndoWidget's ando.widget.pickerview.view.TimePickerView: date and time wheels
// (year, month, day, hour, minute, second, by id in its layout; the builder's type says which are
// shown) within the builder's range, starting at its date. Month and day wheels follow the chosen
// year and month and the range's ends; each text carries its label. returnData reports the date.
package ando.widget.pickerview.view;

import android.view.View;

import ando.widget.pickerview.configure.PickerOptions;
import ando.widget.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] WHEELS = {"year", "month", "day", "hour", "min", "second"};

    private final WheelView[] wheels = new WheelView[6];
    /** Year, month (1-12), day, hour, minute, second now chosen. */
    private final int[] values = new int[6];
    /** The value of each wheel's first row. */
    private final int[] firsts = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : calendar(1900, 1, 1);
        end = options.endDate != null ? (Calendar) options.endDate.clone() : calendar(2100, 12, 31);
        Calendar date = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        clamp(date);
        values[0] = date.get(Calendar.YEAR);
        values[1] = date.get(Calendar.MONTH) + 1;
        values[2] = date.get(Calendar.DAY_OF_MONTH);
        values[3] = date.get(Calendar.HOUR_OF_DAY);
        values[4] = date.get(Calendar.MINUTE);
        values[5] = date.get(Calendar.SECOND);
        for (int i = 0; i < 6; i++) {
            final int index = i;
            wheels[i] = wheel(WHEELS[i]);
            if (wheels[i] == null) continue;
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[index] = firsts[index] + newVal;
                refresh();
            });
        }
        refresh();
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    private void clamp(Calendar date) {
        if (date.before(start)) date.setTimeInMillis(start.getTimeInMillis());
        if (date.after(end)) date.setTimeInMillis(end.getTimeInMillis());
    }

    /** Sets each wheel's rows for the values chosen, keeping every value within its rows. */
    private void refresh() {
        int startYear = start.get(Calendar.YEAR), endYear = end.get(Calendar.YEAR);
        boolean atStartYear = values[0] == startYear, atEndYear = values[0] == endYear;
        int firstMonth = atStartYear ? start.get(Calendar.MONTH) + 1 : 1;
        int lastMonth = atEndYear ? end.get(Calendar.MONTH) + 1 : 12;
        values[1] = Math.max(firstMonth, Math.min(values[1], lastMonth));
        boolean atStartMonth = atStartYear && values[1] == start.get(Calendar.MONTH) + 1;
        boolean atEndMonth = atEndYear && values[1] == end.get(Calendar.MONTH) + 1;
        int firstDay = atStartMonth ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int lastDay = atEndMonth ? end.get(Calendar.DAY_OF_MONTH)
                : calendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        values[2] = Math.max(firstDay, Math.min(values[2], lastDay));
        fill(0, startYear, endYear);
        fill(1, firstMonth, lastMonth);
        fill(2, firstDay, lastDay);
        fill(3, 0, 23);
        fill(4, 0, 59);
        fill(5, 0, 59);
    }

    private void fill(int index, int first, int last) {
        firsts[index] = first;
        WheelView wheel = wheels[index];
        if (wheel == null) return;
        String label = options.labels[index] == null ? "" : options.labels[index];
        List<String> texts = new ArrayList<>();
        for (int v = first; v <= last; v++) texts.add(v + label);
        wheel.setItems(texts);
        wheel.setCurrentItem(values[index] - first);
    }

    public void returnData() {
        Calendar chosen = Calendar.getInstance();
        chosen.clear();
        chosen.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        clamp(chosen);
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(chosen.getTime(), contentView);
    }
}
