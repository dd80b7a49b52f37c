/*
 * Builds a row of wheels, one per shown Calendar field, and turns their rows back into epoch
 * milliseconds. The setters only store values. build() reads them, fills each wheel with its range
 * and starting row, and has the year and month wheels refill the day wheel for the month's length.
 * read() starts from selectedTime, so a hidden field keeps that time's value, and
 * getSelectedTimeLong clamps the result into start..end.
 */
package lib.wheelview.one;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;

import lib.wheelview.one.adapter.WheelBaseAdapter;
import lib.wheelview.one.widget.WheelView;

/**
 * Picks a time between a start and an end with a wheel for each of year, month, day, hour, minute
 * and second (each can be hidden; a hidden field keeps the selected time's value). Set the
 * fields, then build.
 */
public class TimePickWheelView extends LinearLayout {
    /**
     * Index i here, in visible and in wheels names the same field; read() sets fields in this
     * order, so year and month are in place before the day is checked against the month's length.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private long startTime;
    private long endTime = Long.MAX_VALUE;
    private long selectedTime = System.currentTimeMillis();
    private boolean[] visible = {true, true, true, false, false, false};
    private int visibleNum = 5;
    private WheelView.WheelStyle style;
    private final WheelView[] wheels = new WheelView[FIELDS.length];

    public TimePickWheelView(Context context) {
        this(context, null);
    }

    public TimePickWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSelectedTime(long selectedTime) {
        this.selectedTime = selectedTime;
    }

    public void setFieldsVisible(boolean year, boolean month, boolean day, boolean hour, boolean minute, boolean second) {
        visible = new boolean[]{year, month, day, hour, minute, second};
    }

    public void setVisibleNum(int visibleNum) {
        this.visibleNum = visibleNum;
    }

    public void setWheelStyle(WheelView.WheelStyle style) {
        this.style = style;
    }

    /**
     * Lays the wheels out for the fields set so far, standing at the selected time.
     */
    public void build() {
        removeAllViews();
        Calendar start = calendar(startTime);
        Calendar end = calendar(endTime);
        Calendar selected = calendar(clamp(selectedTime));
        for (int i = 0; i < FIELDS.length; i++) {
            // A column from an earlier build is forgotten, so read() skips a field that is now
            // hidden.
            wheels[i] = null;
            if (!visible[i]) {
                continue;
            }
            WheelView wheel = new WheelView(getContext());
            addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            wheel.setWheelAdapter(new WheelBaseAdapter<Integer>(getContext()));
            wheel.setWheelSize(visibleNum);
            if (style != null) {
                wheel.setStyle(style);
            }
            wheels[i] = wheel;
            // Rows run from the start's year to the end's year, from 1 for the day and from 0 for
            // the rest; those others end at the selected time's actual maximum, e.g. 23 for the
            // hour or 30 for a day in April.
            int from = i == 0 ? start.get(Calendar.YEAR) : (i == 2 ? 1 : 0);
            int to = i == 0 ? end.get(Calendar.YEAR) : selected.getActualMaximum(FIELDS[i]);
            int value = selected.get(FIELDS[i]);
            if (i == 1) {
                // months show as 1 to 12
                from = 1;
                to = 12;
                // Calendar.MONTH counts from 0, so March (2) shows as 3 and stands at row 3 - 1 =
                // 2.
                value++;
            }
            // The row is the value's offset from the first item: year 2024 with a start year of
            // 2020 stands at row 4; setWheelData below keeps that row.
            wheel.setSelection(value - from);
            wheel.setWheelData(range(from, to));
        }
        // Year and month both change a month's length (February in a leap year), so either refills
        // the day wheel; the listeners are set after the data, so the first fill does not call
        // them.
        if (wheels[0] != null || wheels[1] != null) {
            WheelView.OnWheelItemSelectedListener<Integer> monthChanged = (position, item) -> refillDays();
            if (wheels[0] != null) {
                wheels[0].setOnWheelItemSelectedListener(monthChanged);
            }
            if (wheels[1] != null) {
                wheels[1].setOnWheelItemSelectedListener(monthChanged);
            }
        }
    }

    private void refillDays() {
        if (wheels[2] == null) {
            return;
        }
        // read() gives the date the wheels stand at; the day wheel then gets 1 to that month's
        // last day, and setWheelData cuts the chosen row to the new last one, so 31 becomes 30
        // when April is chosen.
        Calendar cal = calendar(read());
        cal.set(Calendar.DAY_OF_MONTH, 1);
        wheels[2].setWheelData(range(1, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * The time the wheels stand at, kept between the start and end times.
     */
    public long getSelectedTimeLong() {
        return clamp(read());
    }

    private long read() {
        Calendar cal = calendar(selectedTime);
        // Day 1 first, so setting a shorter month cannot roll over: 31 January moved to February
        // would otherwise land in March.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < FIELDS.length; i++) {
            Object item = wheels[i] != null ? wheels[i].getSelectionItem() : null;
            if (item == null) {
                continue;
            }
            int value = (Integer) item - (i == 1 ? 1 : 0);
            if (i == 2) {
                // A day the month lacks is cut to its last: 31 with February 2023 gives 28.
                value = Math.min(value, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
            cal.set(FIELDS[i], value);
        }
        if (wheels[2] == null) {
            // With no day wheel, the selected time's own day is put back, cut the same way.
            cal.set(Calendar.DAY_OF_MONTH, Math.min(calendar(selectedTime).get(Calendar.DAY_OF_MONTH), cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return cal.getTimeInMillis();
    }

    private long clamp(long time) {
        // If start lies after end, every time becomes startTime.
        return Math.max(startTime, Math.min(endTime, time));
    }

    private static Calendar calendar(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        return cal;
    }

    private static ArrayList<Integer> range(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }
}
