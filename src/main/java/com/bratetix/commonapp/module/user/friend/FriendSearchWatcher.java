/*
 * Watches an edit box and calls the activity's search after each edit. The before and during hooks
 * do nothing, so only the finished text is checked.
 */
package com.bratetix.commonapp.module.user.friend;

import android.text.Editable;
import android.text.TextWatcher;

import lib.util.StringUtil;

/**
 * The friends are searched again as the text changes; an empty text searches nothing.
 */
class FriendSearchWatcher implements TextWatcher {
    final FriendListActivity activity;

    FriendSearchWatcher(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed first, so a text of only spaces counts as empty and starts no
        // search.
        if (!StringUtil.isEmptyOrNull(s.toString().trim())) {
            activity.search();
        }
    }
}
