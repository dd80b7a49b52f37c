/*
 * An unlock-dialog callback that hands the pay action to DynamicAdapter.payUnlock with the
 * adapter's current selectedItem.
 */
package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;

class DynamicPayListener extends UnlockDialog.DynamicPayListener {
    final DynamicAdapter host;

    DynamicPayListener(DynamicAdapter host) {
        this.host = host;
    }

    @Override
    public void onPayAction() {
        host.payUnlock(host.selectedItem);
    }
}
