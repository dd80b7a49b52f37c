/*
 * Answers the paid-room dialog for WatchLiveActivity: cancelling leaves the room, and confirming
 * enters it only when the cached balance covers room_price, with payPassed recording which way it
 * went.
 */
package com.bratetix.commonapp.module.room;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;

class PayRoomModeListener extends PayModeDialog.Listener {

    final WatchLiveActivity activity;

    PayRoomModeListener(WatchLiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.payPassed = false;
        activity.exitRoom();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        boolean enough = false;
        // Both strings are parsed as long, and a null or non-numeric value throws, which leaves
        // enough false and refuses the user. Balance 100 against price 100 passes; balance 99 does
        // not.
        try {
            UserCache userCache = UserCache.getInstance().getCache();
            long balance = Long.valueOf(userCache.balance);
            long roomCost = Long.valueOf(activity.roomInfo.room_price);
            if (balance >= roomCost) {
                enough = true;
            }
        } catch (Exception e) {

        }
        if (enough) {
            activity.payPassed = true;
            activity.enterRoom(activity.roomInfo);
        } else {
            activity.showToast(activity.getResources().getString(R.string.payroom_price_tip_nomoney));
            activity.payPassed = false;
            activity.exitRoom();
        }
    }
}
