package com.bratetix.commonapp.module.login.regist;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

/**
 * Shows the picked birth date and keeps it for the save.
 */
class BirthSelectListener implements AgeDatePickerDialog.DateSelectListener {
    final RegistEditInfoActivity activity;

    BirthSelectListener(RegistEditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long time, String date) {
        // The shown text and the saved birthday are the same date string; time is not used.
        activity.birthView.setText(date);
        activity.saveParams.birthday = date;
    }
}
