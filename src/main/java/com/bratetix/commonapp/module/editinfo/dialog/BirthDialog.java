package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;

/**
 * The birthday picker of the profile page: a date (to the birthday listener) or an age (to the age
 * listener).
 */
public class BirthDialog extends AgeDatePickerDialog {

    public BirthDialog(Context context) {
        super(context);
    }

    /**
     * Shows the given age selected; the ages start at 1.
     */
    public void setDefaultAge(int age) {
        // Index is the age minus one, e.g. age 25 selects index 24; zero or negative ages fall to
        // index 0.
        setAgeSelection(Math.max(0, age - 1));
    }
}
