package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

/**
 * A change of the protect switch by the user sends the new value to the server.
 */
class ProtectCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    ProtectCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires for any change, including setChecked from code, so setting the switch from
        // code also sends the value.
        activity.toggleProtect(isChecked);
    }
}
