/*
 * Opens the ad management page for the anchor whose ad place was bought, passing that anchor's
 * user id as the USERID extra.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.content.Intent;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.roomlqadv.RoomLQAdvListView;

/**
 * Buying an ad place of the room opens the ad management page.
 */
class LQAdvListListener extends RoomLQAdvListView.Listener {
    final FullScreenPushActivity activity;

    LQAdvListListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBuyClick(String anchorUserId) {
        super.onBuyClick(anchorUserId);
        Intent intent = new Intent();
        intent.putExtra("USERID", anchorUserId);
        // The page is found by its router key and started with the push activity as its context.
        PageRouter.getActivity("MYADMANAGEACTIVITY").start(activity, intent);
    }
}
