/*
 * Dialog holding a date wheel and an age wheel; each is set up only if the layout provides it.
 * Date-only mode shows the first three wheel fields, ranging from a -100 offset of today up to
 * today. Full-date mode shows all six fields, from now forward. Picks are reported through
 * DateSelectListener, as milliseconds plus a formatted string, or through AgeListener, as the
 * chosen age's text. Every click closes the dialog after it is handled.
 */
package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.wheelview.one.TimePickWheelView;
import lib.wheelview.one.adapter.WheelBaseAdapter;
import lib.wheelview.one.widget.WheelView;

public class AgeDatePickerDialog extends BaseDialog implements View.OnClickListener {

    private TimePickWheelView datePicker;
    private TextView leftView;
    private TextView rightView;
    /**
     * Fixed at construction: true gives a future range with all fields and a seconds-level format,
     * and false limits the range to dates up to today.
     */
    private boolean isFullDate;
    private DateSelectListener dateListener;
    /**
     * Zero means unset; afterOnCreate then picks a default selection.
     */
    private long selectedTime;

    private WheelView ageWheel;
    private ArrayList<Integer> ages;
    private AgeListener ageListener;
    private TextView okView;

    public void setAgeSelection(int position) {
        // Calls made before the wheel view has been found have no effect.
        if (ageWheel != null) {
            ageWheel.setSelection(position);
        }
    }

    /**
     * A class with an empty callback rather than an interface, so a subclass overrides only
     * onAgeSelected.
     */
    public static class AgeListener {
        public void onAgeSelected(String str) {

        }

    }

    public interface DateSelectListener {
        void onDateSelected(long timeLong, String timeStr);
    }

    public AgeDatePickerDialog(@NonNull Context context) {
        super(context);
    }

    public AgeDatePickerDialog(@NonNull Context context, boolean isFullDate) {
        super(context);
        this.isFullDate = isFullDate;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_age_ok) {
            if (ageListener != null) {
                // The selected item is an Integer from buildAges, so the text is the plain number,
                // for example "25".
                ageListener.onAgeSelected(ageWheel.getSelectionItem().toString());
            }
        } else if (id == R.id.tv_left) {
        } else if (id == R.id.tv_right) {
            if (dateListener != null) {
                // The full-date pattern adds hours, minutes and seconds to the year-month-day
                // pattern; the same millisecond value is passed alongside the string.
                String timeStr = isFullDate ? DateUtil.formatDate(datePicker.getSelectedTimeLong(), "yyyy-MM-dd HH:mm:ss") : DateUtil.formatDate(datePicker.getSelectedTimeLong(), "yyyy-MM-dd");
                dateListener.onDateSelected(datePicker.getSelectedTimeLong(), timeStr);
            }
        }
        // Runs for every click, including the left button, which does nothing else, so each button
        // closes the dialog.
        cancel();
    }

    @Override
    public void show() {
        super.show();

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        datePicker = (TimePickWheelView) findViewById(R.id.tw_date);
        leftView = (TextView) findViewById(R.id.tv_left);
        rightView = (TextView) findViewById(R.id.tv_right);
        ageWheel = (WheelView) findViewById(R.id.whv_age);
        okView = (TextView) findViewById(R.id.tv_age_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (isFullDate) {
            initWindow(1, 0, Gravity.BOTTOM);
        } else {
            initWindow(0.75f, 0);
            // In date-only mode, taps outside the dialog do not dismiss it, so a button must be
            // used.
            setCanceledOnTouchOutside(false);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        WheelView.WheelStyle style = new WheelView.WheelStyle();
        style.backgroundColor = getContext().getResources().getColor(R.color.transparent);
        style.selectedTextColor = getContext().getResources().getColor(R.color.btn_color_no);
        style.textColor = getContext().getResources().getColor(R.color.common_txt_2);
        if (datePicker != null) {
            if (isFullDate) {
                // Full-date mode allows only times from now on, ending at a +100 offset of today;
                // date-only mode ends at today and starts at a -100 offset.
                datePicker.setStartTime(DateUtil.getCurrentTimeMS());
                datePicker.setEndTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), 1, 100));
                datePicker.setFieldsVisible(true, true, true, true, true, true);
            } else {
                datePicker.setStartTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), 1, -100));
                datePicker.setEndTime(DateUtil.getCurrentDayMS());
                datePicker.setFieldsVisible(true, true, true, false, false, false);
            }

            datePicker.setVisibleNum(5);
            datePicker.setWheelStyle(style);
            // With no preset time, the wheel starts at today in full-date mode and at a -20 offset
            // of today otherwise.
            if (selectedTime == 0) {
                if (isFullDate) {
                    datePicker.setSelectedTime(DateUtil.getCurrentDayMS());
                } else {
                    datePicker.setSelectedTime(DateUtil.getDateOff(DateUtil.getCurrentDayMS(), 1, -20));
                }
            } else {
                datePicker.setSelectedTime(selectedTime);
            }
            datePicker.build();
        }
        if (ageWheel != null) {
            ageWheel.setWheelAdapter(new WheelBaseAdapter<>(getContext()));
            ageWheel.setStyle(style);
            ageWheel.setSelection(24);  // 初始选中第25项，也就是25岁
            ageWheel.setWheelData(buildAges());
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (leftView != null) {
            leftView.setOnClickListener(this);
        }
        if (rightView != null) {
            rightView.setOnClickListener(this);
        }
        if (okView != null) {
            okView.setOnClickListener(this);
        }
    }

    /**
     * Fills ages 1 to 100 inclusive, so index i holds age i+1, and keeps the list in the ages
     * field.
     */
    private ArrayList<Integer> buildAges() {
        ages = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            ages.add(i);
        }
        return ages;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_date);
    }

    public AgeDatePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected AgeDatePickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Milliseconds; afterOnCreate reads this when it builds the date wheel, and 0 there means the
     * default selection is used.
     */
    public void setSelectedTime(long time) {
        this.selectedTime = time;
    }

    public void setOnDateSelectedListener(DateSelectListener listener) {
        this.dateListener = listener;
    }

    public void setOnAgeSelectedListener(AgeListener listener) {
        this.ageListener = listener;
    }
}
