/*
 * Keeps the activity's input box clear of the soft keyboard by turning keyboard events into a
 * bottom margin.
 */
package com.bratetix.commonapp.module.room.viewer.video;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

class InputCallback extends EditInputListener {
    private final VideoRoomActivity activity;

    InputCallback(VideoRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardHide() {
        super.onKeyboardHide();
        // When the keyboard hides, the margin goes back to 0; when it shows, the margin equals the
        // reported keyboard height.
        this.activity.setEditBottomMargin(0);
    }

    @Override
    public void onKeyboardShow(int height) {
        super.onKeyboardShow(height);
        this.activity.setEditBottomMargin(height);
    }
}
