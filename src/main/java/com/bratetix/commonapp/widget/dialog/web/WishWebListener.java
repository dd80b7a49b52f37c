package com.bratetix.commonapp.widget.dialog.web;

import android.app.Dialog;

/**
 * Closes the dialog when its page asks to close.
 */
class WishWebListener extends PkHelpWebListener {

    WishWebListener(Dialog dialog) {
        // With no overrides, a close request dismisses the dialog as in PkHelpWebListener.
        super(dialog);
    }
}
