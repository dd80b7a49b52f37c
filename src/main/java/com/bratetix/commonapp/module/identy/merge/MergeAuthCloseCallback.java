/*
 * Closes MergeAuthActivity after the base cancel handling when the user cancels the ExplainDialog
 * shown before any submission.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.widget.dialog.ExplainDialog;

class MergeAuthCloseCallback extends ExplainDialog.ExplainListener {
    final MergeAuthActivity activity;

    MergeAuthCloseCallback(MergeAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.finish();
    }
}
