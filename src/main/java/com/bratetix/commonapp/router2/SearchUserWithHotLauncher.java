/*
 * Starts SearchUserWithHotActivity from the calling activity. The caller's intent is reused so its
 * extras arrive, with setClass overwriting its target, or a new empty intent is used when null.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.search.activity.SearchUserWithHotActivity;

public class SearchUserWithHotLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, SearchUserWithHotActivity.class);
        activity.startActivity(intent);
    }
}
