package com.bratetix.commonapp.module.dynamic.adapter;

import com.bratetix.commonapp.module.user.dialog.UserMoreDialog;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.activity.base.BaseActivity;

/**
 * Connects the user "more" dialog actions to the adapter for one dynamic item.
 */
class DynamicMoreListener extends UserMoreDialog.OtoUserInfoBaseListener {
    final DynamicAdapter host;
    final DynamicItem dynamicItem;

    DynamicMoreListener(DynamicAdapter host, DynamicItem dynamicItem) {
        this.host = host;
        this.dynamicItem = dynamicItem;
    }


    @Override
    public void openUserProfile() {
        // The blacklist action blacklists the item's user through the adapter's followHelper; the
        // activity must be a BaseActivity or the cast fails.
        host.followHelper.addToBlacklist((BaseActivity) host.activity, dynamicItem.getUser_id());
    }

    @Override
    public void removeDynamic() {
        // The report action opens the report dialog.
        host.showReportDialog(dynamicItem);
    }


}
