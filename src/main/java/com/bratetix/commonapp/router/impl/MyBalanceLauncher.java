/*
 * Opens MyBalanceActivity from the given activity. It reuses the caller's intent so that its
 * extras and flags come along, or uses a blank intent when null is passed.
 */
package com.bratetix.commonapp.router.impl;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.personalfunc.balance.MyBalanceActivity;

public class MyBalanceLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        // setClass replaces any component the caller's intent already named.
        intent.setClass(activity, MyBalanceActivity.class);
        activity.startActivity(intent);
    }
}
