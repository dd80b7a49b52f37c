package com.bratetix.commonapp.module.user.friend;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key closes the keyboard and searches the friends for the text.
 */
class FriendSearchEditorListener implements TextView.OnEditorActionListener {
    final FriendListActivity activity;

    FriendSearchEditorListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard is hidden before searching so the results are not covered.
            activity.hideKeyboard(activity.searchEdit);
            activity.search();
            // Returning true consumes the search key; any other action returns false and keeps its
            // normal handling.
            return true;
        }
        return false;
    }
}
