/*
 * Debounces the search box through the fragment's handler: each edit cancels the pending message
 * 0, and non-blank text queues it again after delayMillis, so only a pause in typing lets it
 * through.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import lib.util.StringUtil;

/**
 * Typing opens the search once the text has rested for delayMillis; clearing the text hides it.
 */
class SearchTextWatcher implements TextWatcher {
    final AttentionUserFragment fragment;

    SearchTextWatcher(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cancelling first means a run of keystrokes, say one every 100 ms with a delayMillis of
        // 500, leaves only the last message queued.
        fragment.handler.removeMessages(0);
        // Whitespace-only text counts as empty; nothing is then queued, and showSearchFragment
        // runs only if a search fragment already exists.
        if (StringUtil.isEmptyOrNull(s.toString().trim())) {
            if (fragment.searchFragment != null) {
                fragment.showSearchFragment();
            }
        } else {
            fragment.handler.sendEmptyMessageDelayed(0, fragment.delayMillis);
        }
    }
}
