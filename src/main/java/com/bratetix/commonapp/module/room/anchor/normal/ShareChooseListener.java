/*
 * Starts the share chooser page from the gift dialog's share menu, passing the room number, the
 * room's show title and nickname, and a MODE extra of 5 in an Intent.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.router.PageRouter;

class ShareChooseListener extends GiftSendDialog.ShareMenuListener {
    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        // roomInfo is read directly, so it must be loaded before the share menu is used.
        intent.putExtra("SHOWTITLE", activity.roomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").start(activity, intent);
    }

    final FullScreenPushActivity activity;

    ShareChooseListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
