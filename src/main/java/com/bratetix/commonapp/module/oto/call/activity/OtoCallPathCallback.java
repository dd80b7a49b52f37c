/*
 * Relays a drawn-path gift from the touch drawing view to the one-to-one call activity. onSend
 * passes the gift and its point lists through the room service and the activity's connection
 * helper, each only when it is available. onHide brings the activity's controls back once the
 * drawing view closes.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class OtoCallPathCallback extends PathImageTouchView.PathSendListener {

    final OtoCallActivity activity;

    OtoCallPathCallback(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String targetid, String targetnickname, String giftid, int num, int combo, ArrayList<ArrayList<Float>> data) {
        super.onSend(targetid, targetnickname, giftid, num, combo, data);
        // Unlike the regular gift callback, this path does not fill in an empty target id or
        // nickname; they are passed on unchanged.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftWithPath(giftid, num, combo, targetid, targetnickname, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, data);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithPath(giftid, num, combo, targetid, targetnickname, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, data);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.showControls();
    }
}
