package com.bratetix.commonapp.module.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.module.dynamic.shoufei.ShoufeiDialog;
import com.bratetix.commonapp.router.PageRouter;

/**
 * Confirming the low-balance dialog opens the balance page to top up; a buy confirmation has
 * nothing more to do here.
 */
class BalanceRedirectAction extends ShoufeiDialog.ActionListener {
    final DynamicListLoader owner;
    final boolean isForBuy;
    final Activity activity;

    BalanceRedirectAction(DynamicListLoader owner, boolean isForBuy, Activity activity) {
        this.owner = owner;
        this.isForBuy = isForBuy;
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The same dialog class serves buying and low balance. Only the low-balance case opens the
        // balance page; a buy confirmation does nothing here.
        if (!isForBuy) {
            PageRouter.getActivity("BALANCEACTIVITY").launch(activity, new Intent());
        }
    }
}
