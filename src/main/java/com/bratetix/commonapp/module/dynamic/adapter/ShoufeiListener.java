package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;

/**
 * Unlock-dialog listener that sends a confirmed payment to the host adapter.
 */
class ShoufeiListener extends UnlockDialog.PayListener {
    final DynamicItemAdapter host;

    ShoufeiListener(DynamicItemAdapter host) {
        this.host = host;
    }

    // Pays for the item currently selected in the host adapter
    @Override
    public void onConfirm() {
        // Acts on whatever item is selected at confirm time, not the item the dialog was opened
        // for.
        this.host.buyItem(this.host.selectedItem);
    }
}
