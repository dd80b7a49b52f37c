package com.bratetix.commonapp.module.editinfo;

import android.widget.CompoundButton;

/**
 * The hide switch tells the server whether the user's entrance is announced.
 */
class HideSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final EditInfoActivity activity;

    HideSwitchListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Runs on every change, including setChecked from code, so set the state before attaching.
        activity.updateWelcomeHide(isChecked);
    }
}
