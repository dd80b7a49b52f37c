package com.bratetix.commonapp.widget.view.dynamic.ninepic;

import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;

/**
 * Confirming the unlock dialog pays for the pictures of the post it was opened for.
 */
class BuyClickListener extends UnlockDialog.PayListener {
    final DynamicNinePicView view;

    BuyClickListener(DynamicNinePicView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        // With no post pending the confirm does nothing, so no dialog is shown.
        if (view.pendingItem != null) {
            view.showPayDialog(view.pendingItem);
        }
    }
}
