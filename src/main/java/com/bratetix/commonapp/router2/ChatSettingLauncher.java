/*
 * Starts ChatSettingActivity from the calling activity. A non-null intent is retargeted with
 * setClass so its extras come along, and null is replaced by an empty intent.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.message.chat.ChatSettingActivity;

public class ChatSettingLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, ChatSettingActivity.class);
        activity.startActivity(intent);
    }
}
