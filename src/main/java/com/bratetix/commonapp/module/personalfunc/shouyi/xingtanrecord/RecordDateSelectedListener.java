package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import com.bratetix.commonapp.module.editinfo.dialog.AgeDatePickerDialog;

/**
 * The picked day becomes the start (pickType 0) or the end (1) of the range, and the records are
 * reloaded from the first page.
 */
class RecordDateSelectedListener implements AgeDatePickerDialog.DateSelectListener {
    final XingTanShouyiRecordFragment fragment;

    RecordDateSelectedListener(XingTanShouyiRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSelected(long timeLong, String timeStr) {
        // Any pickType other than 0 sets the end of the range.
        if (fragment.pickType == 0) {
            fragment.startMillis = timeLong;
            fragment.refreshStartDate();
        } else {
            fragment.endMillis = timeLong;
            fragment.refreshEndDate();
        }
        // Page 0 and loadMode 0 together restart the list from the first page.
        fragment.page = 0;
        fragment.loadMode = 0;
        fragment.requestRecords();
    }
}
