/*
 * Opens FriendListSingleActivity from the calling activity. A supplied intent is reused with its
 * extras and flags after setClass retargets it, and a null intent becomes an empty one.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.personalfunc.friend.FriendListSingleActivity;

public class FriendListLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, FriendListSingleActivity.class);
        activity.startActivity(intent);
    }
}
