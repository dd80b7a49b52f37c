/*
 * Opens YuShangMainActivity from the given activity. The caller's intent is retargeted with
 * setClass so its extras come along, and a null intent is replaced by a new, empty one.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.yushang.YuShangMainActivity;

public class YuShangMainLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, YuShangMainActivity.class);
        activity.startActivity(intent);
    }
}
