package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;

/**
 * Handles the off-mic confirm dialog. Confirming sets lockFlag and sends a mic cancel for the
 * current user over each available room channel; the info button opens the user's own card.
 */
class LiveStateListener extends OffMicConfirmDialog.ConfirmListener {
    final AudioPushActivity activity;

    LiveStateListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // lockFlag is set before either cancel is sent, and it stays set even if no channel is
        // available.
        activity.lockFlag = true;
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendMicCancel(activity.userCache.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.userCache.usernumber);
        }
    }

    @Override
    public void onInfoClick() {
        super.onInfoClick();
        activity.showUserCard(UserCache.getInstance().getCache().userid, null, false);
    }
}
