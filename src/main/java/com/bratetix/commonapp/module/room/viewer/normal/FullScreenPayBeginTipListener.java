/*
 * Handles the answer to the pay-mode start tip. Cancelling closes the activity. Confirming may
 * send an agreement, depending on the mode in the data passed at construction.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.dialog.paymode.PayBeginTipShowData;
import com.bratetix.commonapp.module.room.dialog.paymode.PayModeDialog;

class FullScreenPayBeginTipListener extends PayModeDialog.Listener {
    final FullScreenPullActivity activity;
    final PayBeginTipShowData data;

    FullScreenPayBeginTipListener(FullScreenPullActivity activity, PayBeginTipShowData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    public void onCancel() {
        super.onCancel();
        activity.finish();
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // Only mode "2" sends anything, and only through the room service; the connection helper
        // is not used, so other modes confirm without a message.
        if ("2".equals(data.mode)) {
            if (RoomService.isServiceActive()) {
                RoomService.getInstance().sendAgreePayShow();
            }
        }
    }
}
