package com.bratetix.commonapp.widget.dialog.web;

import android.app.Dialog;

/**
 * Closes the dialog when its page asks to close.
 */
class ShouhuHelpWebListener extends PkHelpWebListener {

    ShouhuHelpWebListener(Dialog dialog) {
        // Adds nothing; it behaves exactly as PkHelpWebListener does.
        super(dialog);
    }
}
