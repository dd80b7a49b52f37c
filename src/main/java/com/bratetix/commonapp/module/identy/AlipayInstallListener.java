package com.bratetix.commonapp.module.identy;

import android.content.DialogInterface;

import lib.util.IntentUtil;

/**
 * Opens the Alipay download page in the browser, so the user can install it and verify there.
 */
class AlipayInstallListener implements DialogInterface.OnClickListener {
    final IdentityVerifier owner;

    AlipayInstallListener(IdentityVerifier owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closed first so the dialog is gone when the user comes back from the browser.
        dialog.dismiss();
        owner.activity.startActivity(IntentUtil.getExplorerIntent("https://d.alipay.com"));
    }
}
