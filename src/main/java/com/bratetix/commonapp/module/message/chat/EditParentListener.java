/*
 * Turns keyboard events into bottom-margin updates on the chat fragment: the keyboard height when
 * the keyboard shows, and zero when it hides.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

/**
 * 键盘弹出、收起时把输入栏移到键盘上面或放回
 */
class EditParentListener extends EditInputListener {
    final ChatFragment fragment;

    EditParentListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShow(int height) {
        fragment.updateBottomMargin(height);
    }

    @Override
    public void onKeyboardHide() {
        fragment.updateBottomMargin(0);
    }
}
