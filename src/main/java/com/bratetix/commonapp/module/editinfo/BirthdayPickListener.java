/*
 * Receives the date chosen in the birthday picker, stores its formatted string in the edit
 * screen's pending save parameters, then triggers the save.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

class BirthdayPickListener implements AgeDatePickerDialog.DateSelectListener {
    final EditInfoActivity activity;

    BirthdayPickListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long time, String date) {
        activity.saveParams.birthday = date;
        activity.saveUserInfo();
    }
}
