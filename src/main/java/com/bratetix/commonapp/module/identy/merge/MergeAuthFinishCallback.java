/*
 * Closes MergeAuthActivity after the base confirm handling when the user confirms the
 * SubmitTipDialog shown once a submit reply arrives.
 */
package com.bratetix.commonapp.module.identy.merge;

import com.bratetix.commonapp.widget.dialog.SubmitTipDialog;

class MergeAuthFinishCallback extends SubmitTipDialog.SubmitListener {
    final MergeAuthActivity activity;

    MergeAuthFinishCallback(MergeAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.finish();
    }
}
