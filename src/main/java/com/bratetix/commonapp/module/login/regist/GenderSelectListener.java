package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.module.editinfo.dialog.BirthPicker;

/**
 * Shows the picked gender and keeps its key ("1" male, "0" female) for the save.
 */
class GenderSelectListener implements BirthPicker.PickListener {
    final RegistEditInfoActivity activity;

    GenderSelectListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String key, String name) {
        activity.genderView.setText(name);
        // The key, not the shown name, is saved, so label text can change without altering saved
        // data.
        activity.saveParams.gender = key;
    }
}
