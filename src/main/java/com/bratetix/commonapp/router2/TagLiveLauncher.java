/*
 * Starts TagLiveWithActvity from the calling activity. A passed intent carries its extras after
 * setClass points it there, and an empty intent is created when none is given.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.taglive.TagLiveWithActvity;

public class TagLiveLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, TagLiveWithActvity.class);
        activity.startActivity(intent);
    }
}
