/*
 * Turns keyboard show and hide events into the detail page's comment bar bottom margin: the
 * keyboard height while it is shown, zero once it hides.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

/**
 * Keeps the comment bar above the soft keyboard.
 */
class DynamicEditListener extends EditInputListener {
    final DynamicDetailActivity owner;

    DynamicEditListener(DynamicDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onKeyboardShow(int height) {
        owner.setEditBottomMargin(height);
    }

    @Override
    public void onKeyboardHide() {
        owner.setEditBottomMargin(0);
    }
}
