/*
 * Handles a chosen expiry date: stores it in the activity as whole seconds, shows the dialog's
 * text in the end-time label when that view exists, and re-checks the submit button.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

class ExpireTimeListener implements AgeDatePickerDialog.DateSelectListener {
    final FaBuActivity activity;

    ExpireTimeListener(FaBuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long millis, String text) {
        // Integer division truncates, e.g. 90,500 ms becomes 90 seconds.
        long time = millis / 1000;
        activity.actEndtime = String.valueOf(time);
        if (activity.endTimeText != null) {
            activity.endTimeText.setText(text);
        }

        activity.refreshSubmitState();
    }
}
