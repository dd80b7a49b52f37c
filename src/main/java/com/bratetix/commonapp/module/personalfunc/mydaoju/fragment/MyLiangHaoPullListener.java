/*
 * Connects the pretty numbers list's pull-to-refresh gesture to MyLiangHaoFragment: each refresh
 * calls its refresh, and the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the user's pretty numbers.
 */
class MyLiangHaoPullListener extends PullLayout.PullListener {
    final MyLiangHaoFragment fragment;

    MyLiangHaoPullListener(MyLiangHaoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.refresh();
    }
}
