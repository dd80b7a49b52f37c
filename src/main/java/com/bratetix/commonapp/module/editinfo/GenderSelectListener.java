/*
 * Stores the key of the picked gender in saveParams and saves the user info at once.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.BirthPicker;

/**
 * The picked gender ("1" male, "0" female) is saved.
 */
class GenderSelectListener implements BirthPicker.PickListener {
    final EditInfoActivity activity;

    GenderSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String key, String name) {
        // The name is ignored; only the key is sent.
        activity.saveParams.gender = key;
        activity.saveUserInfo();
    }
}
