/*
 * Lets a tapped fly message move the viewer to another room.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;

import lib.util.StringUtil;

class FlyMsgCallback extends NormalFlyMsgView.FlyMsgListener {
    private final VideoRoomActivity activity;

    FlyMsgCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkip(FlyMsgItem item) {
        // Only items with a non-empty skiproomnumber trigger entering that room; all others are
        // ignored.
        if (!StringUtil.isEmptyOrNull(item.skiproomnumber)) {
            this.activity.enterRoomByNumber(item.skiproomnumber);
        }
    }
}
