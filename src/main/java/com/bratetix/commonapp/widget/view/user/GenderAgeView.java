/*
 * Sets the badge's background from a gender string and its text from an age string. The two
 * setters are independent, so callers set both.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

/**
 * A small badge with the user's age on a background coloured by gender ("1" male, "0" female).
 */
public class GenderAgeView extends AppCompatTextView {
    public GenderAgeView(Context context) {
        super(context);
    }

    public GenderAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setGender(String gender) {
        // Only the exact string "1" picks the male background; null, "0" or any other value shows
        // the female one.
        setBackgroundResource("1".equals(gender) ? R.drawable.shape_gender_age_male : R.drawable.shape_gender_age_female);
    }

    public void setAge(String age) {
        // A null or empty age clears the badge text.
        setText(StringUtil.isEmptyOrNull(age) ? "" : age);
    }
}
