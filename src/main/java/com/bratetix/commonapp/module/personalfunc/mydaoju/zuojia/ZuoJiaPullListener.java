/*
 * Connects the mounts list's pull-to-refresh gesture to MyZuoJiaActivity: each refresh calls its
 * startLoading, and the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the user's mounts.
 */
class ZuoJiaPullListener extends PullLayout.PullListener {
    final MyZuoJiaActivity activity;

    ZuoJiaPullListener(MyZuoJiaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.startLoading();
    }
}
