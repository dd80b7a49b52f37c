/*
 * Puts the income range picked in the dialog into saveParams and saves the user info at once.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.dialog.IncomeDialog;

/**
 * The picked income range is saved.
 */
class IncomeSelectListener implements IncomeDialog.Listener {
    final EditInfoActivity activity;

    IncomeSelectListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIncomeSelected(String income) {
        // The string is stored as the dialog gives it.
        activity.saveParams.income = income;
        activity.saveUserInfo();
    }
}
