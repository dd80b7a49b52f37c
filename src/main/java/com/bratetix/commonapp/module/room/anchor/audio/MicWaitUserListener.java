/*
 * Routes the wait list's actions: a tap opens the card locally, while agree and remove become
 * requests keyed by the user's id.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * The mic wait list: a user opens his card, agree takes him on a seat, remove drops him from
 * the list.
 */
class MicWaitUserListener extends MicWaitUserRL.Listener {
    final AudioPushActivity activity;

    MicWaitUserListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.showUserCard(userid, null, false);
    }

    @Override
    public void onAgree(MicStatusInfo.User user) {
        super.onAgree(user);
        if (RoomService.isServiceActive()) {
            // Only the user's id is sent; it goes to the room service when active and to the
            // connection helper when set.
            RoomService.getInstance().sendMicAgree(user.userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicAgree(user.userid);
        }
    }

    @Override
    public void onRemove(MicStatusInfo.User user) {
        super.onRemove(user);
        if (RoomService.isServiceActive()) {
            // Drops the user from the wait list over the same channels as agree.
            RoomService.getInstance().sendMicRemoveWait(user.userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicRemoveWait(user.userid);
        }
    }
}
