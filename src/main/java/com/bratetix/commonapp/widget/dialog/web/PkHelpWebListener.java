package com.bratetix.commonapp.widget.dialog.web;

import android.app.Dialog;

import com.bratetix.tbs.listener.WebViewListener;

/**
 * A page shown in a dialog that asks to be closed closes the dialog, not the screen behind it.
 */
class PkHelpWebListener extends WebViewListener {
    final Dialog dialog;

    PkHelpWebListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onPageClose() {
        dialog.dismiss();
        // Returning true marks the close request as handled, so the screen behind the dialog stays
        // open.
        return true;
    }
}
