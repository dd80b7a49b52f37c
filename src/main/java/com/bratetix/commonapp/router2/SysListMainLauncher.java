/*
 * Launches SysListMainActivity from the given activity. Any supplied intent keeps its extras and
 * flags while setClass retargets it, and null is replaced with a new Intent.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.message.sys.SysListMainActivity;

public class SysListMainLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, SysListMainActivity.class);
        activity.startActivity(intent);
    }
}
