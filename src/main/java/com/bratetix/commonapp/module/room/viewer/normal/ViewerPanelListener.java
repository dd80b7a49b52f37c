/*
 * Handles the follow tip on the full-screen viewer. Following sends the room's userid, roomNumber
 * and nickname to onFavChanged. Dismissing removes the tip view from the activity.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.followtip.FollowTipView;

class ViewerPanelListener extends FollowTipView.FollowTipListener {

    final FullScreenPullActivity activity;

    ViewerPanelListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFollow() {
        super.onFollow();
        // 关注
        activity.onFavChanged(activity.roomInfo.userid, activity.roomNumber, activity.roomInfo.nickname);
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // 关闭
        activity.removeFollowTipView();
    }
}
