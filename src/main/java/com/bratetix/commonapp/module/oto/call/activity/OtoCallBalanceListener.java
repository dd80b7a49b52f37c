/*
 * Confirm handler for TipRoomChargeDialog that runs the base onConfirm and then opens the
 * BALANCEACTIVITY route from OtoCallActivity with no intent.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.dialog.pay.TipRoomChargeDialog;

class OtoCallBalanceListener extends TipRoomChargeDialog.OnConfirmListener {

    final OtoCallActivity activity;

    OtoCallBalanceListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        PageRouter.getActivity("BALANCEACTIVITY").startActivity(activity, null);
    }
}
