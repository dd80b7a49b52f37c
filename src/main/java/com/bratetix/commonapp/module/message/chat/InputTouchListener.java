/*
 * On a press in the input field, closes each open emoji, more or gift panel so the keyboard can
 * take its place. The touch is not consumed.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点输入框时收起表情、更多和礼物面板，让键盘出来
 */
class InputTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    InputTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press closes panels, so moves and the release do not repeat the work.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.emojiList != null && fragment.emojiList.getVisibility() == View.VISIBLE) {
                fragment.hideEmojiPanel();
            }
            if (fragment.moreLayout.getVisibility() != View.GONE) {
                fragment.hideMorePanel();
            }
            if (fragment.giftShown) {
                fragment.hideGiftPanel();
            }
        }
        // Returning false lets the EditText handle the touch itself, so the cursor moves and the
        // keyboard can open.
        return false;
    }
}
