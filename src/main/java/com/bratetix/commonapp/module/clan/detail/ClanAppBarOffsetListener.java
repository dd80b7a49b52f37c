/*
 * Ties the clan page's head pull to the app bar's offset. Any collapse gives a negative offset and
 * disables pulling; only 0, fully expanded, enables it again.
 */
package com.bratetix.commonapp.module.clan.detail;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Pull-to-refresh works only while the clan header is fully expanded.
 */
class ClanAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    final JiaZuDetailActivity activity;

    ClanAppBarOffsetListener(JiaZuDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        activity.pullLayout.setCanPullHead(verticalOffset == 0);
    }
}
