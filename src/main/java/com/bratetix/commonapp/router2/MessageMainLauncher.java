/*
 * Launches MessageMainActivity from the calling activity. A given intent is retargeted with
 * setClass so that its extras travel along, and a missing intent is replaced by an empty one.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.message.activity.MessageMainActivity;

public class MessageMainLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, MessageMainActivity.class);
        activity.startActivity(intent);
    }
}
