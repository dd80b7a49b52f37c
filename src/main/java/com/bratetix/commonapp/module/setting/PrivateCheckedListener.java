package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

/**
 * A change of the private switch by the user sends the new value to the server.
 */
class PrivateCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PrivateCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires for any change, including setChecked from code, so setting the switch from
        // code also sends the value.
        activity.togglePrivate(isChecked);
    }
}
