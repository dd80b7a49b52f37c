package com.bratetix.commonapp.module.personalfunc.shouyi.tuiguangrecord;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

/**
 * The picked day becomes the start (pickerType 0) or the end (1) of the range, and the records
 * are reloaded from the first page.
 */
class TuiGuangDateSelectedListener implements AgeDatePickerDialog.DateSelectListener {
    final TuiGuangShouyiRecordActivity activity;

    TuiGuangDateSelectedListener(TuiGuangShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long timeLong, String timeStr) {
        // Any pickerType other than 0 sets the end of the range.
        if (activity.pickerType == 0) {
            activity.startTime = timeLong;
            activity.refreshStartDate();
        } else {
            activity.endTime = timeLong;
            activity.refreshEndDate();
        }
        // Page 0 and loadMode 0 together restart the list from the first page.
        activity.page = 0;
        activity.loadMode = 0;
        activity.requestRecords();
    }
}
