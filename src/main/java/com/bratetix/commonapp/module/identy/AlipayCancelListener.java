/*
 * Closes the install prompt and does nothing else.
 */
package com.bratetix.commonapp.module.identy;

import android.content.DialogInterface;

/**
 * Declining the Alipay install only closes the dialog.
 */
class AlipayCancelListener implements DialogInterface.OnClickListener {
    final IdentityVerifier owner;

    AlipayCancelListener(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
