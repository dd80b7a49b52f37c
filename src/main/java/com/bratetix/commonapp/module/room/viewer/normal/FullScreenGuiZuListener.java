/*
 * Refreshes the activity's guizu list each time the guizu icon is tapped, after the base click
 * handling has run.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.roomguizu.GuiZuIconView;

class FullScreenGuiZuListener extends GuiZuIconView.GuiZuIconListener {
    final FullScreenPullActivity activity;

    FullScreenGuiZuListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        super.onClick();
        activity.refreshGuiZuList();
    }
}
