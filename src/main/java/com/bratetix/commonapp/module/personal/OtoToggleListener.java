package com.bratetix.commonapp.module.personal;

import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

/**
 * Switching one-to-one calls asks the server, at the price last used.
 */
class OtoToggleListener implements OtoToggleView.OnOtoToggleListener {
    final PersonalActivity activity;

    OtoToggleListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleChange(boolean isOn) {
        // The current oneToOnePrice is sent unchanged; only the on/off state comes from the
        // toggle.
        activity.openOneToOneSwitch(isOn, activity.oneToOnePrice);
    }
}
