/*
 * Runs the user fragment's search right away when the keyboard's search action fires, instead of
 * waiting for the typing delay.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search key searches at once.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final AttentionUserFragment fragment;

    SearchEditorActionListener(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // Cancels the delayed message 0 that SearchTextWatcher queues while typing, before
            // searching directly.
            fragment.handler.removeMessages(0);
            fragment.hideKeyboard(fragment.searchEdit);
            fragment.showSearch();
            // True consumes the action; any other action id returns false so the editor keeps its
            // default handling.
            return true;
        }
        return false;
    }
}
