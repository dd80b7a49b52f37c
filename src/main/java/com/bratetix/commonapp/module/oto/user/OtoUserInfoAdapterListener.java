/*
 * Extends an empty-state adapter so that each reset call goes to the activity, which then loads
 * more dynamics.
 */
package com.bratetix.commonapp.module.oto.user;

import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;

class OtoUserInfoAdapterListener extends EmptyStateAdapter {

    final OtoUserInfoActivity activity;

    OtoUserInfoAdapterListener(OtoUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void reset() {
        activity.loadMoreDynamics();
    }
}
