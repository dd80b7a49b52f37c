package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.module.room.extra.likeyy.dialog.LikeyyDialog;

/**
 * A viewer's menu on a dating seat (the owner and admins also mute and lock it).
 */
class LikeYyListener extends LikeyyDialog.LikeListener {

    final FullScreenPullActivity activity;

    LikeYyListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAvatarClick(String userid) {
        activity.showMemberCard(userid, null);
    }

    @Override
    public void onLikeSelected(String userid) {
        activity.toRoom(s -> s.sendLike(userid, activity.roomNumber));
    }

    @Override
    public void onMicMuteChanged(String seat, String userid, boolean mute) {
        activity.toRoom(s -> {
            if (mute) {
                s.sendMicMuteOn(seat);
            } else {
                s.sendMicMuteOff(seat);
            }
        });
    }

    @Override
    public void onMicLockChanged(String seat, boolean lock) {
        activity.toRoom(s -> {
            if (lock) {
                s.sendMicLock(seat);
            } else {
                s.sendMicUnlock(seat);
            }
        });
    }
}
