/*
 * Callbacks for the path-drawing gift view of OtoReceiveActivity. onSend forwards the module, path
 * count, draw ids, gift type, target and point lists through RoomService when active and through
 * roomConnectHelper when set, adding the sender from userCache and the room's showid and number.
 * onHide brings back the small controls.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomlux.path.PathImageTouchView;

import java.util.ArrayList;

class OtoReceivePathTouchListener extends PathImageTouchView.PathSendListener {

    final OtoReceiveActivity activity;

    OtoReceivePathTouchListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSend(String gifttype, String connid, String module, int paths, int drawids, ArrayList<ArrayList<Float>> pos) {
        // The base handler runs first, and then the path is sent on every available channel, so it
        // may be sent twice when both exist.
        super.onSend(gifttype, connid, module, paths, drawids, pos);
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftWithPath(module, paths, drawids, gifttype, connid, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, pos);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftWithPath(module, paths, drawids, gifttype, connid, activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber, pos);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
        activity.showSmallControls();
    }
}
