/*
 * Takes any text from the summary dialog without validation, stores it as the pending summary,
 * submits the profile data and closes the dialog.
 */
package com.bratetix.commonapp.module.editinfo;

import com.bratetix.commonapp.widget.dialog.EditInfoDialog;

class SummaryListener extends EditInfoDialog.InputListener {
    final EditInfoActivity activity;

    SummaryListener(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String content) {
        super.onInput(content);
        activity.saveParams.summary = content;
        activity.submitAuthData();
        activity.summaryDialog.cancel();
    }
}
