/*
 * Handles confirmation in the search VIP dialog by closing SearchUserActivity and posting a
 * SearchToVip event for other subscribers.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.SearchToVip;
import com.bratetix.commonapp.module.search.dialog.SearchVipDialog;

import org.greenrobot.eventbus.EventBus;

class SearchUserVipListener extends SearchVipDialog.ConfirmListener {
    final SearchUserActivity activity;

    SearchUserVipListener(SearchUserActivity searchUserActivity) {
        activity = searchUserActivity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
        EventBus.getDefault().post(new SearchToVip(0));
    }
}
