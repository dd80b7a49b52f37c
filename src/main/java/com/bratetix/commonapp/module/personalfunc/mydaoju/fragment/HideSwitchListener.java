/*
 * Forwards changes of the hide switch to the fragment's updateHideState. If the fragment set
 * ignoreSwitchEvent beforehand, one change is dropped instead and the flag is cleared.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.widget.CompoundButton;

class HideSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MyGuiZuFragment fragment;

    HideSwitchListener(MyGuiZuFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.ignoreSwitchEvent){
            fragment.ignoreSwitchEvent = false;
            return;
        }
        fragment.updateHideState(isChecked);
    }
}
