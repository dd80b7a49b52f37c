/*
 * Moves the comment bar up by the keyboard's height while the soft keyboard is open, and back to a
 * margin of zero once it closes.
 */
package com.bratetix.commonapp.module.dynamic.video;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

/**
 * Keeps the comment bar above the soft keyboard.
 */
class EditParentListener extends EditInputListener {
    final DynamicVideoFragment fragment;

    EditParentListener(DynamicVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onKeyboardShow(int height) {
        fragment.setEditBottomMargin(height);
    }

    @Override
    public void onKeyboardHide() {
        fragment.setEditBottomMargin(0);
    }
}
