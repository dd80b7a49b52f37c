/*
 * Forwards a pull-to-refresh on the layout to the fragment's refresh, which reloads the list.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import lib.pulllayout.PullLayout;

class MyCarPullListener extends PullLayout.PullListener {
    final MyCarFragment fragment;

    MyCarPullListener(MyCarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        this.fragment.refresh();
    }
}
