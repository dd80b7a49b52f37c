package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * A list of the genders, on the profile page.
 */
public class GenderDialog extends BirthPicker {

    public GenderDialog(Context context) {
        // The same arrays as the no-argument BirthPicker constructor.
        super(context, R.array.pick_gender_keys, R.array.pick_gender_names);
    }
}
