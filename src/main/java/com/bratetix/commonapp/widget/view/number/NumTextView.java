/*
 * Formats count strings with the num_wan_format resource. toWan is static and takes the format as
 * an argument, so it needs no view.
 */
package com.bratetix.commonapp.widget.view.number;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

/**
 * Shows a count; from ten thousand on it is written in units of ten thousand with one decimal
 * (12345 is "1.2W").
 */
public class NumTextView extends AppCompatTextView {
    public NumTextView(Context context) {
        super(context);
    }

    public NumTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWanText(String num) {
        setText(toWan(num, getResources().getString(R.string.num_wan_format)));
    }

    static String toWan(String num, String wanFormat) {
        // A null or empty count shows "0".
        if (num == null || num.isEmpty()) {
            return "0";
        }
        try {
            double value = Double.parseDouble(num);
            // Below 10000 in absolute value the original string is returned untouched, so "0500"
            // stays "0500".
            if (Math.abs(value) < 10000) {
                return num;
            }
            // Rounds down to one decimal of ten thousands: 12345 / 1000 is 12.345, floor gives 12,
            // and / 10 gives 1.2. 19999 gives 1.9, not 2.0. Locale.US keeps a dot as the decimal
            // mark.
            return String.format(java.util.Locale.US, wanFormat, Math.floor(value / 1000) / 10);
        } catch (NumberFormatException e) {
            return num;
        }
    }
}
