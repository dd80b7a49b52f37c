/*
 * Runs SearchUserWithHotActivity's keyword search when the soft keyboard's search action fires,
 * hiding the keyboard before the search fragment is shown. Every action returns false, reporting
 * it as not consumed, whether or not it was a search.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchUserWithHotEditorListener implements TextView.OnEditorActionListener {
    final SearchUserWithHotActivity activity;

    SearchUserWithHotEditorListener(SearchUserWithHotActivity searchUserWithHotActivity) {
        activity = searchUserWithHotActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideKeyboard(activity.searchEdit);
            activity.performSearch();
            return false;
        }
        return false;
    }
}
