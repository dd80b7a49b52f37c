/*
 * Turns keyboard show and hide events into a bottom margin for the activity's input bar.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import com.bratetix.commonapp.widget.view.edit.EditInputListener;

/**
 * 键盘弹出时把输入栏抬到键盘上面，收起时放回
 */
class LaBaEditListener extends EditInputListener {
    final LaBaMsgListActivity activity;

    LaBaEditListener(LaBaMsgListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShow(int height) {
        // The reported keyboard height is used directly as the margin.
        activity.setEditBottomMargin(height);
    }

    @Override
    public void onKeyboardHide() {
        // Zero puts the bar back at the bottom edge.
        activity.setEditBottomMargin(0);
    }
}
