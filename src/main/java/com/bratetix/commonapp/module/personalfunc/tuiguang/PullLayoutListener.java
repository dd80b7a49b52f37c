/*
 * Hooks the invited users page's pull layout to its list request. Only onRefresh is overridden
 * here.
 */
package com.bratetix.commonapp.module.personalfunc.tuiguang;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the invited users.
 */
class PullLayoutListener extends PullLayout.PullListener {
    final MyTuiGuangDetailActivity activity;

    PullLayoutListener(MyTuiGuangDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.loadShareList();
    }
}
