package com.bratetix.commonapp.module.setting;

import android.widget.CompoundButton;

/**
 * A change of the push switch by the user sends the new value to the server.
 */
class PushCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final SettingActivity activity;

    PushCheckedListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // This fires for any change, including setChecked from code, so setting the switch from
        // code also sends the value.
        activity.togglePush(isChecked);
    }
}
