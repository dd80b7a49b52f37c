/*
 * Connects the frames list's pull-to-refresh gesture to MyAvatarFragment: each refresh calls its
 * reload, and the PullLayout argument is not used.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.avatar;

import lib.pulllayout.PullLayout;

/**
 * Pull-to-refresh reloads the user's frames.
 */
class AvatarPullListener extends PullLayout.PullListener {
    final MyAvatarFragment fragment;

    AvatarPullListener(MyAvatarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullLayout layout) {
        fragment.reload();
    }
}
