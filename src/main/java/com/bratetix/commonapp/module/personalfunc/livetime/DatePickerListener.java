package com.bratetix.commonapp.module.personalfunc.livetime;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

/**
 * The picked day becomes the start (pickIndex 0) or the end (1) of the range to query.
 */
class DatePickerListener implements AgeDatePickerDialog.DateSelectListener {
    final HistoryLiveTimeActivity activity;

    DatePickerListener(HistoryLiveTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(long timeLong, String timeStr) {
        // Any pickIndex other than 0 sets the end date. The text is stored as given, so the query
        // uses what the picker showed.
        if (activity.pickIndex == 0) {
            activity.beginDate = timeStr;
            activity.startTimeView.setText(timeStr);
        } else {
            activity.endDate = timeStr;
            activity.endTimeView.setText(timeStr);
        }
    }
}
