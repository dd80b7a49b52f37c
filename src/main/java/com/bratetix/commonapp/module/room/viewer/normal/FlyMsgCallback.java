/*
 * Moves to the room named by a tapped fly message, unless the message names no room or names the
 * room already shown.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomflymsg.FlyMsgItem;
import com.bratetix.commonapp.widget.view.roomflymsg.NormalFlyMsgView;
import lib.util.StringUtil;

/**
 * Tapping a fly message of another room goes to that room.
 */
class FlyMsgCallback extends NormalFlyMsgView.FlyMsgListener {
    final FullScreenPullActivity activity;

    FlyMsgCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSkip(FlyMsgItem item) {
        super.onSkip(item);
        // For example, a null or empty skiproomnumber, or one equal to roomNumber, does nothing;
        // any other value calls goOtherRoom with null as the second argument.
        if (!StringUtil.isEmptyOrNull(item.skiproomnumber) && !item.skiproomnumber.equals(activity.roomNumber)) {
            activity.goOtherRoom(item.skiproomnumber, null);
        }
    }
}
