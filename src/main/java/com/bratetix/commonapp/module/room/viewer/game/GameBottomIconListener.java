/*
 * Routes taps on the game room's bottom icon bar to its GameRoomActivity: each override first runs
 * the base handler, then most call one method on the activity. The Laba, Mic and WaitServer
 * overrides do nothing beyond the base call. The listener keeps no state of its own apart from the
 * activity reference, so it must be built with the activity it reports to.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.roombottomicon.RoomBottomIconView;

/**
 * 底部图标事件监听
 */
class GameBottomIconListener extends RoomBottomIconView.RoomBottomIconListener {

    /**
     * Activity whose package-private members are called directly. It is never null-checked, so it
     * must be set for every callback.
     */
    final GameRoomActivity activity;

    GameBottomIconListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onArrowClick() {
        super.onArrowClick();
        activity.restorePanels();
    }

    @Override
    public void onEditClick() {
        super.onEditClick();
        // The horizontal offset is reset before the edit view is shown; keep that order if more
        // steps are added.
        activity.resetHorizontalOffset();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onGameClick() {
        super.onGameClick();
        activity.closeGamePanel();
    }

    @Override
    public void onGiftClick() {
        super.onGiftClick();
        activity.openGamePanel();
    }

    @Override
    public void onAdvClick() {
        super.onAdvClick();
        activity.refreshLQAdvList();
    }

    @Override
    public void onLabaClick() {
        super.onLabaClick();
    }

    @Override
    public void onMicClick() {
        super.onMicClick();
    }

    @Override
    public void onWaitServerClick() {
        super.onWaitServerClick();
    }

    @Override
    public void onMoreClick() {
        super.onMoreClick();
        activity.showMoreFunctionDialog();
    }

    @Override
    public void onPrivateClick() {
        super.onPrivateClick();
        activity.openPrivateRoom();
    }

    @Override
    public void onShareClick() {
        super.onShareClick();
        activity.share();
    }

    @Override
    public void onWanClick() {
        super.onWanClick();
        activity.toggleWanList();
    }
}
