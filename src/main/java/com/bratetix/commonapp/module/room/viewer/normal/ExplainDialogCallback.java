/*
 * Whichever way the explanation dialog closes, confirm or cancel, the activity's pager swipe is
 * turned back on.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.dialog.ExplainDialog;

/**
 * Closing the explanation lets the pager swipe again.
 */
class ExplainDialogCallback extends ExplainDialog.ExplainListener {
    final FullScreenPullActivity activity;

    ExplainDialogCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Both buttons make this same call, so neither way out leaves the pager locked.
        activity.setPagerScrollable(true);
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.setPagerScrollable(true);
    }
}
