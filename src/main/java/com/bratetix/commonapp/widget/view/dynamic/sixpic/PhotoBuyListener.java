package com.bratetix.commonapp.widget.view.dynamic.sixpic;

import com.bratetix.commonapp.module.dynamic.shoufei.UnlockDialog;

/**
 * Confirming the unlock dialog buys the pictures of the post it was opened for.
 */
class PhotoBuyListener extends UnlockDialog.PayListener {
    final DynamicSixPicView view;

    PhotoBuyListener(DynamicSixPicView view) {
        this.view = view;
    }

    @Override
    public void onConfirm() {
        // With no post pending the confirm does nothing, so nothing is bought.
        if (view.pendingItem != null) {
            view.buyPhoto(view.pendingItem);
        }
    }
}
