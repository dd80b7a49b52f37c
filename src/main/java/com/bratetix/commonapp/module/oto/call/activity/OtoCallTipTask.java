/*
 * Check for OtoCallActivity: if the call is not streaming when this runs, it stores the OTO_tip_2
 * text as kickMsg and, unless a kick is already pending, shows it as a toast and finishes the
 * activity.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.R;

class OtoCallTipTask implements Runnable {

    final OtoCallActivity activity;

    OtoCallTipTask(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isStreaming) {
            activity.kickMsg = activity.getResources().getString(R.string.OTO_tip_2);
            if (!activity.hasPendingKick()) {
                activity.showToast(activity.kickMsg);
                activity.finish();
            }
        }
    }
}
