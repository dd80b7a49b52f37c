package com.bratetix.commonapp.rank.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * The value of a rank row: the total (income for anchor ranks, mode 0, else contribution), the
 * gap to the place above, or the time left.
 */
public class RankValueView extends AppCompatTextView {
    /**
     * 0 picks the income format and any other value the contribution format. It stays 0 until
     * setMode is called.
     */
    private int mode;

    public RankValueView(Context context) {
        super(context);
    }

    public RankValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * A null or empty total is shown as "0".
     */
    public void setRankDes(String total) {
        int format = mode == 0 ? R.string.rank_income_format : R.string.rank_contribution_format;
        setText(getResources().getString(format, StringUtil.isEmptyOrNull(total) ? "0" : total));
    }

    /**
     * Shows how far this place is behind the one above; the first place (no previous total) shows
     * its own total.
     */
    public void setRankDiff(String previousTotal, String total) {
        // Long.parseLong throws NumberFormatException on null or non-numeric text, so the first
        // place shows its own total. For example, 800 above 500 shows 300. A negative gap is
        // clamped, so 500 above 800 shows 0.
        try {
            long diff = Long.parseLong(previousTotal) - Long.parseLong(total);
            setText(getResources().getString(R.string.rank_diff_format, String.valueOf(Math.max(diff, 0))));
        } catch (NumberFormatException e) {
            setRankDes(total);
        }
    }

    public void setTimeLeft(String day, String hour, String minutes) {
        setText(getResources().getString(R.string.rank_time_left_format, day, hour, minutes));
    }
}
