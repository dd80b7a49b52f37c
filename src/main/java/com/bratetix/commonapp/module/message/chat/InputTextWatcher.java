/*
 * Swaps the send button and the more icon as the input text changes. Work is done only after each
 * change, and only emptiness decides which control shows.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 有文字时显示发送按钮，没有时显示更多按钮
 */
class InputTextWatcher implements TextWatcher {
    final ChatFragment fragment;

    InputTextWatcher(ChatFragment fragment) {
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
        // Only the length counts, so a single space is text and shows the send button.
        boolean empty = s.length() == 0;
        if (fragment.sendTextView != null) {
            fragment.sendTextView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        // In hideMode the watcher leaves the more icon as it is.
        if (fragment.moreIcon != null && !fragment.hideMode) {
            fragment.moreIcon.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
