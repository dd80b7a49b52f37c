package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.module.editinfo.dialog.RolePicker;

/**
 * Shows the picked role and keeps its key for the save.
 */
class RoleSelectListener implements RolePicker.PickListener {
    /**
     * Holds the activity so the picked role can be written into its view and save params.
     */
    final RegistEditInfoActivity activity;

    RoleSelectListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPicked(String key, String name) {
        // The name is only shown; the key stored below is what gets saved.
        activity.roleView.setText(name);
        activity.saveParams.role = key;
    }
}
