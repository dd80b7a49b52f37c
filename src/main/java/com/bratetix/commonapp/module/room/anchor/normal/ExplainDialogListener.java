package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.dialog.ExplainDialog;

/**
 * Listener of the anchor's explanation dialog; confirming or cancelling only closes the dialog,
 * which ExplainDialog does itself, so nothing is overridden.
 */
class ExplainDialogListener extends ExplainDialog.ExplainListener {
    final FullScreenPushActivity activity;

    ExplainDialogListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
