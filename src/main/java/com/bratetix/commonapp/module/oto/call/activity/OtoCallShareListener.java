/*
 * Share handler for GiftSendDialog that runs the base onShare, then opens the SHARECHOOSEACTIVITY
 * route with the room number, show title, nickname and a fixed MODE of 5.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Intent;

import com.bratetix.commonapp.module.room.dialog.gift.GiftSendDialog;
import com.bratetix.commonapp.router.PageRouter;

class OtoCallShareListener extends GiftSendDialog.ShareMenuListener {

    final OtoCallActivity activity;

    OtoCallShareListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare() {
        super.onShare();
        Intent intent = new Intent();
        intent.putExtra("ROOMNUMBER", activity.roomNumber);
        // roomInfo is dereferenced directly, so it must be loaded before the share menu can be
        // used.
        intent.putExtra("SHOWTITLE", activity.roomInfo.showtitle);
        intent.putExtra("NICKNAME", activity.roomInfo.nickname);
        intent.putExtra("MODE", 5);
        PageRouter.getActivity("SHARECHOOSEACTIVITY").startActivity(activity, intent);
    }
}
