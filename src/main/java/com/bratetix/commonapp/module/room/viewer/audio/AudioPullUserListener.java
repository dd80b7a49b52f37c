/*
 * Handles the off-mic confirmation dialog for AudioPullActivity: confirming sends a mic cancel for
 * the current user, and the info action opens that user's card.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.offmic.OffMicConfirmDialog;

class AudioPullUserListener extends OffMicConfirmDialog.ConfirmListener {
    final AudioPullActivity activity;

    AudioPullUserListener(AudioPullActivity audioPullActivity) {
        activity = audioPullActivity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // The flag is set even when neither RoomService nor roomConnectHelper is available to send
        // the cancel.
        activity.offMicConfirmed = true;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendMicCancel(activity.userCache.usernumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicCancel(activity.userCache.usernumber);
        }
    }

    @Override
    public void onInfoClick() {
        super.onInfoClick();
        // The user id comes from the UserCache singleton, not from activity.userCache.
        activity.showUserCard(UserCache.getInstance().getCache().userid, null, false);
    }
}
