package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.search.activity.AmapGetLocationActivity;

/**
 * Opens AmapGetLocationActivity, keeping the caller's extras; PageRouter has no built-in page for
 * this key.
 */
public class AmapLocationLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        // A caller may pass no intent. A fresh one is used then, so the page gets no extras.
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any target the caller's intent named but keeps its extras and flags.
        intent.setClass(activity, AmapGetLocationActivity.class);
        activity.startActivity(intent);
    }
}
