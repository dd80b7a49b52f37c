/*
 * Turns taps in the mic wait list into actions. A user tap opens that user's card with no extra
 * data, while agree and remove send the chosen user's id to the room. Each send goes to the
 * running room service and to the activity's connection helper, each only when present.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomuser.micwaituser.MicWaitUserRL;
import com.bratetix.live.entity.MicStatusInfo;

/**
 * The mic wait list: a user opens his card, agree takes him on a seat, remove drops him.
 */
class MicWaitUserListener extends MicWaitUserRL.Listener {
    final FullScreenPushActivity activity;

    MicWaitUserListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUserClick(String userid) {
        super.onUserClick(userid);
        activity.bindAnchorCard(userid, null);
    }

    @Override
    public void onAgree(MicStatusInfo.User user) {
        super.onAgree(user);
        if (RoomService.isServiceActive()) {
            // Only the user id of the wait-list entry is sent; its other fields stay local.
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
            RoomService.getInstance().sendMicRemoveWait(user.userid);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendMicRemoveWait(user.userid);
        }
    }
}
