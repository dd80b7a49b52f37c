/*
 * Moves the chat edit box with the soft keyboard: its bottom follows the reported keyboard height
 * while the keyboard is up and goes back to 0 when it hides.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

/**
 * Keeps the chat box above the keyboard.
 */
class EditCallback extends EditInputListener {
    final FullScreenPullActivity activity;

    EditCallback(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        // For example, a keyboard height of 800 puts the edit bottom at 800.
        activity.roomEditView.setEditBottom(height);
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.roomEditView.setEditBottom(0);
    }
}
