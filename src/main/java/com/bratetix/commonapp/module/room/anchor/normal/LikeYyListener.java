package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;

/**
 * The anchor's menu on a link-mic seat: the occupant's card, muting, taking him off, locking.
 * The user is named by number, the seat by its mic index.
 */
class LikeYyListener extends LikeyyDialog.SeatListener {

    final FullScreenPushActivity activity;

    LikeYyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(String userNumber) {
        activity.bindAnchorCard(null, userNumber);
    }

    @Override
    public void onUpDownMic(String micIndex, boolean mic) {
        // true opens the seat's mic, false mutes it.
        activity.toRoom(s -> {
            if (mic) {
                s.sendMicMuteOff(micIndex);
            } else {
                s.sendMicMuteOn(micIndex);
            }
        });
    }

    @Override
    public void onKickMic(String userNumber, String micIndex) {
        activity.toRoom(s -> s.sendMicCancel(userNumber));
    }

    @Override
    public void onLockMic(String micIndex, String nickname, boolean lock) {
        activity.toRoom(s -> {
            if (lock) {
                s.sendMicLock(micIndex);
            } else {
                s.sendMicUnlock(micIndex);
            }
        });
    }
}
