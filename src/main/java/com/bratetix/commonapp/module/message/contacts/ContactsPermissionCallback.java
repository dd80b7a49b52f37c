/*
 * Receives the contacts-permission result; on denial it shows a tip, and in both cases it rebuilds
 * the activity's fragments.
 */
package com.bratetix.commonapp.module.message.contacts;

import com.bratetix.commonapp.R;

import io.reactivex.functions.Consumer;

/**
 * 申请通讯录权限后建各分页；没有权限时分页只显示空列表
 */
class ContactsPermissionCallback implements Consumer<Boolean> {
    final ContactsActivity activity;

    ContactsPermissionCallback(ContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            activity.showError(activity.getString(R.string.contacts_permission_tip));
        }
        activity.rebuildFragments();
    }
}
