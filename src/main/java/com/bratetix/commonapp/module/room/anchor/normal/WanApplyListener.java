/*
 * Answers an anchor-side Wan application. Both choices send sendWanFromShow with the applicant's
 * user id, title and money, over the room service when active and the connection helper when set,
 * then dismiss the application dialog through the activity.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.module.room.extra.wan.anchor.WanApplyDialog;
import com.bratetix.live.entity.WanApplyInfo;

class WanApplyListener extends WanApplyDialog.ApplyListener {
    @Override
    public void onAccept(WanApplyInfo wanApplyInfo) {
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendWanFromShow(wanApplyInfo.getId(), wanApplyInfo.getUserid(),
                    wanApplyInfo.getTitle(), wanApplyInfo.getMoney());
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWanFromShow(wanApplyInfo.getId(), wanApplyInfo.getUserid(),
                    wanApplyInfo.getTitle(), wanApplyInfo.getMoney());
        }
        // Dismissal comes after the sends, and happens whether or not any connection was up.
        activity.dismissWanApply();
    }

    @Override
    public void onReject(WanApplyInfo wanApplyInfo) {
        if (RoomService.isServiceActive()) {
            // Rejecting sends "0" where accepting sends the application's id; the other arguments
            // match.
            RoomService.getInstance().sendWanFromShow("0", wanApplyInfo.getUserid(),
                    wanApplyInfo.getTitle(), wanApplyInfo.getMoney());
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendWanFromShow("0", wanApplyInfo.getUserid(),
                    wanApplyInfo.getTitle(), wanApplyInfo.getMoney());
        }
        activity.dismissWanApply();
    }

    final FullScreenPushActivity activity;

    WanApplyListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
