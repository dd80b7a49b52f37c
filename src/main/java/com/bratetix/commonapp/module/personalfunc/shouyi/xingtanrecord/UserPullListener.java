package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import lib.pulllayout.PullLayout;

/**
 * A head pull reloads the first page of invited users and replaces the list; a foot pull appends
 * the next page.
 */
class UserPullListener extends PullLayout.PullListener {
    final XingTanUserListFragment fragment;

    UserPullListener(XingTanUserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullFoot(PullLayout pullview) {
        // This is the next zero-based page, so 30 users at 10 a page ask for page 3.
        fragment.page = fragment.users.size() / fragment.pageSize;
        // 1 appends the reply; the head pull's 0 replaces the list.
        fragment.loadMode = 1;
        fragment.requestUsers();
    }

    @Override
    public void onPullHead(PullLayout pullview) {
        fragment.page = 0;
        fragment.loadMode = 0;
        fragment.requestUsers();
    }
}
