package com.bratetix.commonapp.module.personalfunc.shouyi.gamerecord;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

/**
 * The picked day becomes the start (dateType 0) or the end (1) of the range, and the records are
 * reloaded from the first page.
 */
class GameRecordDateListener implements AgeDatePickerDialog.DateSelectListener {
    final GameShouyiRecordActivity activity;

    GameRecordDateListener(GameShouyiRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long timeLong, String timeStr) {
        // Any dateType other than 0 sets the end of the range.
        if (activity.dateType == 0) {
            activity.startTime = timeLong;
            activity.updateStartDateText();
        } else {
            activity.endTime = timeLong;
            activity.updateEndDateText();
        }
        // A new range restarts from page 0.
        activity.page = 0;
        activity.loadRecords();
    }
}
