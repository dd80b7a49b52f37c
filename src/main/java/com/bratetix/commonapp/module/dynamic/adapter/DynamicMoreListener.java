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
        // The profile action follows the item's user through the adapter's followHelper; the
        // activity must be a BaseActivity or the cast fails.
        host.followHelper.followUser((BaseActivity) host.activity, dynamicItem.getUser_id());
    }

    @Override
    public void removeDynamic() {
        // The remove action opens the report dialog instead of deleting.
        host.showReportDialog(dynamicItem);
    }


}
