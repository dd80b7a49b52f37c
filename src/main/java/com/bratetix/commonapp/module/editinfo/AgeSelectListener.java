package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

/**
 * A picked age is saved as a birthday on January 1 of the year it gives.
 */
class AgeSelectListener extends AgeDatePickerDialog.AgeListener {
    final EditInfoActivity activity;

    AgeSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAgeSelected(String age) {
        // The activity turns the age into a birth date before the save.
        activity.saveParams.birthday = activity.calcBirthDate(age);
        activity.saveUserInfo();
    }
}
