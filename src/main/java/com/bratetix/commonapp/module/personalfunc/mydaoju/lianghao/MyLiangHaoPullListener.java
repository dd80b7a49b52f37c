/*
 * Connects the pretty numbers list's pull-to-refresh gesture to MyLiangHaoActivity: each refresh
 * calls its reload, and the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the user's pretty numbers.
 */
class MyLiangHaoPullListener extends PullLayout.PullListener {
    final MyLiangHaoActivity activity;

    MyLiangHaoPullListener(MyLiangHaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        activity.reload();
    }
}
