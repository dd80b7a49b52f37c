/*
 * Callbacks from the in-room game web panel of OtoReceiveActivity. Game commands go out as basic
 * gifts addressed to the room owner. Game notifications play as gift animations. Show and hide
 * events move the gift view, toggle the small controls and update the activity's shift flags.
 * Drags, swipes and the close and gift buttons are forwarded to activity methods.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class OtoReceiveWebListener extends RoomWebRL.GameListener {

    final OtoReceiveActivity activity;

    OtoReceiveWebListener(OtoReceiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGameCommand(String command) {
        super.onGameCommand(command);
        // The command string serves as the gift id, with draw ids and count both fixed at 1, the
        // room owner's userid as extroid and an empty toid.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftBasic(command, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(command, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onGameNotify(String notify) {
        super.onGameNotify(notify);
        activity.luxGiftView.playGiftIdOpt(notify, true);
    }

    @Override
    public void onGameShown() {
        // The gift view is animated only once it has a non-zero measured height, and the target is
        // that same height.
        if (activity.roomGiftView.getViewHeight() != 0) {
            activity.roomGiftView.animateTo(activity.roomGiftView.getViewHeight(), activity.animDurationMs);
        }
        activity.showSmallControls();
        // roomGiftShifted is false after the game is shown and true after touch mode or hiding;
        // touch mode also clears roomWebShifted and hides the small controls.
        activity.roomGiftShifted = false;
    }

    @Override
    public void onTouchModeShown() {
        if (activity.roomGiftView.getViewHeight() != 0) {
            activity.roomGiftView.animateTo(activity.roomGiftView.getViewHeight(), activity.animDurationMs);
        }
        activity.hideSmallControls();
        activity.roomGiftShifted = true;
        activity.roomWebShifted = false;
    }

    @Override
    public void onGameHidden() {
        activity.showSmallControls();
        activity.roomGiftShifted = true;
    }

    @Override
    public void onCloseClick() {
        activity.finish();
    }

    @Override
    public void onChatClick() {
    }

    @Override
    public void onGiftClick() {
        activity.resetGiftSlide();
    }

    @Override
    public void onDragUp(float offset) {
        activity.dragRoomWeb(offset);
    }

    /**
     * A right swipe finishes the horizontal swipe with the touch history.
     */
    @Override
    public void onSwipeRight(float x, float y, ArrayList<Touch> touchEvents) {
        activity.finishHorizontalSwipeRight(x, y, touchEvents);
    }

    @Override
    public void onTouchStart() {
    }

    @Override
    public void onSwipeUp(float x, float y, ArrayList<Touch> touchEvents) {
        // An up swipe calls finishVerticalSwipeDown, while onSwipeDown below calls
        // finishVerticalSwipeUp.
        activity.finishVerticalSwipeDown(x, y, touchEvents);
    }

    @Override
    public void onDragDown(float offset) {
        // The downward drag offset is applied as the small view's X translation.
        activity.setSmallTranslationX(offset);
    }

    @Override
    public void onSwipeDown(float x, float y, ArrayList<Touch> touchEvents) {
        activity.finishVerticalSwipeUp(x, y, touchEvents);
    }
}
