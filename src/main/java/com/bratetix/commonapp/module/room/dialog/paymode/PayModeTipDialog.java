package com.bratetix.commonapp.module.room.dialog.paymode;

import android.content.Context;

/**
 * The pay tip a game room shows when a paid show begins: the pay-mode dialog itself.
 */
public class PayModeTipDialog extends PayModeDialog {

    /**
     * Adds nothing; behaves exactly as PayModeDialog.
     */
    public PayModeTipDialog(Context context) {
        super(context);
    }
}
