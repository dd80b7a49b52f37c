/*
 * Opens the routed share chooser page from the gift dialog's share menu, passing the room number
 * plus the show title and nickname from the activity's roomInfo.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.router.PageRouter;

class ShareChooseCallback extends GiftSendDialog.ShareMenuListener {
    private final VideoRoomActivity activity;

    ShareChooseCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", this.activity.roomNumber);
        intent.putExtra("SHOWTITLE", this.activity.roomInfo.showtitle);
        intent.putExtra("NICKNAME", this.activity.roomInfo.nickname);
        // MODE is always 5 for shares started here, whatever the room's state.
        intent.putExtra("MODE", 5);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(this.activity, intent);
    }
}
