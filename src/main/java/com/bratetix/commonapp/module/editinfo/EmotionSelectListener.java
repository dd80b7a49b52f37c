/*
 * Stores the shown name of the picked relationship state in saveParams and saves the user info at
 * once.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.BirthPicker;

/**
 * The picked relationship state is saved as shown.
 */
class EmotionSelectListener implements BirthPicker.PickListener {
    final EditInfoActivity activity;

    EmotionSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String key, String name) {
        // The key is ignored; only the name is stored.
        activity.saveParams.emotion = name;
        activity.saveUserInfo();
    }
}
