/*
 * Launches DynamicMainActivity from the given activity. The caller's intent keeps its extras while
 * its target class is overwritten, and a new blank intent is used when none is given.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.dynamic.activity.DynamicMainActivity;

public class DynamicMainLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, DynamicMainActivity.class);
        activity.startActivity(intent);
    }
}
