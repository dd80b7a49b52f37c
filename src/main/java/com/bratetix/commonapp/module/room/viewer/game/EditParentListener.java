/*
 * Moves the room edit box with the soft keyboard. On show, its bottom is set to the reported
 * keyboard height; on hide, it is set back to 0, its resting place.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

/**
 * Keeps the chat box above the keyboard.
 */
class EditParentListener extends EditInputListener {
    final GameRoomActivity activity;

    EditParentListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        activity.roomEditView.setEditBottom(height);
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        activity.roomEditView.setEditBottom(0);
    }
}
