/*
 * Opens the share chooser for the current room, filled from the activity's roomInfo when the share
 * menu is used.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import android.content.Intent;
import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.router.PageRouter;

/**
 * Shares the room from the red pack result.
 */
class RedPackShareListener extends GiftSendDialog.ShareMenuListener {
    final AudioPushActivity activity;

    RedPackShareListener(AudioPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        // The room number, show title and nickname are read when the share is tapped.
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        intent.putExtra("SHOWTITLE", activity.roomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        // MODE is fixed at 5 on this path.
        intent.putExtra("MODE", 5);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").launch(activity, intent);
    }
}
