/*
 * Starts KaiShouHuHalfActivity from the given activity. The passed intent keeps any extras while
 * setClass points it at that activity, and a null argument is replaced by a fresh Intent.
 */
package com.bratetix.commonapp.router2;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonapp.router.base.ActivityLauncher;
import com.bratetix.commonapp.module.shop.activity.shouhu.KaiShouHuHalfActivity;

public class KaiShouHuHalfLauncher implements ActivityLauncher {
    @Override
    public void launch(Activity activity, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(activity, KaiShouHuHalfActivity.class);
        activity.startActivity(intent);
    }
}
