/*
 * Listener for AnchorListDialog on OtoCallActivity; both of its callbacks finish the activity, so
 * this dialog is the call screen's last step.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import android.content.Intent;

import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.flavor.oto.call.dialog.AnchorListDialog;
import com.bratetix.commonapp.module.room.WatchLiveActivity;
import com.bratetix.commonapp.pojo.user.AnchorResponse;
import com.bratetix.commonapp.pojo.user.User;

/**
 * After the call ends, a host picked from the recommendations is called next; closing the list
 * shows why the call ended and leaves.
 */
class OtoCallAnchorListListener implements AnchorListDialog.AnchorListListener {
    final OtoCallActivity activity;

    OtoCallAnchorListListener(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnchorSelected(AnchorResponse anchor) {
        User user = anchor.anchor;
        // A response without an anchor user starts nothing, but the activity still finishes.
        if (user != null) {
            Intent intent = new Intent();
            // The price text is the host's one-to-one amount joined to the cached balance name, so
            // an amount of 30 becomes "30" followed by that name.
            intent.putExtra("PRICE", user.onetoone_money + TxtCache.getCache(activity.getApplication()).balance_name);
            intent.putExtra("USERINFO", user);
            intent.putExtra("MODE2", 5);
            intent.putExtra("ROOMNUMBER", user.haoma);
            // Started before finish(), while this activity can still serve as the launching
            // context.
            WatchLiveActivity.start(activity, intent);
        }
        activity.finish();
    }

    @Override
    public void onClose() {
        activity.showToast(activity.kickMsg);
        activity.finish();
    }
}
