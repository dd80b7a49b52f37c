/*
 * Moves the room chat box with the soft keyboard through the activity's roomEditView.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

/**
 * Keeps the chat box above the keyboard.
 */
class EditDialogListener extends EditInputListener {
    final FullScreenPushActivity activity;

    EditDialogListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        // The keyboard height becomes the edit box's bottom offset.
        activity.roomEditView.setEditBottom(height);
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        // Zero resets the offset once the keyboard hides.
        activity.roomEditView.setEditBottom(0);
    }
}
