package com.bratetix.commonapp.module.editinfo.dialog;

import android.content.Context;

import com.bratetix.commonapp.R;

/**
 * A list of the roles a user may take.
 */
public class RolePicker extends BirthPicker {

    public RolePicker(Context context) {
        // Keys and names must line up entry by entry, as in BirthPicker.
        super(context, R.array.pick_role_keys, R.array.pick_role_names);
    }
}
