package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.live.entity.OTOTimeTipInfo;

/**
 * Shows the minutes of call time left (timeS in seconds, rounded up); a value that can't be read
 * hides the tip.
 */
class OtoTimeTipTask implements Runnable {
    final OtoReceiveActivity activity;
    final OTOTimeTipInfo info;

    OtoTimeTipTask(OtoReceiveActivity activity, OTOTimeTipInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (activity.otoTimeTipView == null) {
            return;
        }
        try {
            // Seconds are rounded up to whole minutes: 61 shows 2, 60 shows 1, 0 shows 0.
            activity.otoTimeTipView.showLeftTime((Long.parseLong(info.timeS) + 59) / 60);
        } catch (NumberFormatException e) {
            // A null or non-numeric timeS hides the tip.
            activity.otoTimeTipView.hideTip();
        }
    }
}
