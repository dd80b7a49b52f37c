/*
 * Maps events from the room web game layer onto the one-to-one call activity. Clicks open panels
 * or close the page, game notifications play a lux gift by id, and game commands are sent as
 * single basic gifts to roomInfo's user. Show and hide events keep the activity's roomPanelsShown
 * and roomWebOpen flags in step with whether the controls are visible. Drag and swipe gestures are
 * handed to the activity's panel and preview movers.
 */
package com.bratetix.commonapp.module.oto.call.activity;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class OtoCallWebCallback extends RoomWebRL.GameListener {

    final OtoCallActivity activity;

    OtoCallWebCallback(OtoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftClick() {
        activity.showRoomPanels();
    }

    @Override
    public void onChatClick() {
    }

    @Override
    public void onCloseClick() {
        activity.finish();
    }

    @Override
    public void onGameNotify(String data) {
        super.onGameNotify(data);
        activity.luxGiftView.playGiftIdOpt(data, true);
    }

    @Override
    public void onGameCommand(String command) {
        super.onGameCommand(command);
        if (RoomService.isServiceActive()) {
            // The command string is used as the gift id, with a count and combo of 1 and an empty
            // target nickname.
            RoomService.getInstance().sendGiftBasic(command, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(command, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onGameShown() {
        // A gift view with zero height is left as is; otherwise it is animated to its own height
        // over the activity's shared animation duration.
        if (activity.roomGiftView.getViewHeight() != 0) {
            activity.roomGiftView.animateTo(activity.roomGiftView.getViewHeight(), activity.animDurationMs);
        }
        activity.showControls();
        activity.roomPanelsShown = false;
    }

    @Override
    public void onTouchModeShown() {
        if (activity.roomGiftView.getViewHeight() != 0) {
            activity.roomGiftView.animateTo(activity.roomGiftView.getViewHeight(), activity.animDurationMs);
        }
        // Touch mode hides the controls, marks the panels shown and the web layer closed, which is
        // the opposite control state from onGameShown.
        activity.hideControls();
        activity.roomPanelsShown = true;
        activity.roomWebOpen = false;
    }

    @Override
    public void onTouchStart() {
    }

    @Override
    public void onGameHidden() {
        activity.showControls();
        activity.roomPanelsShown = true;
    }

    @Override
    public void onDragUp(float diffy) {
        activity.dragLeftPanel(diffy);
    }

    @Override
    public void onSwipeRight(float x, float y, ArrayList<Touch> touches) {
        activity.finishRightSwipe(x, y, touches);
    }

    @Override
    public void onSwipeUp(float x, float y, ArrayList<Touch> touches) {
        activity.finishUpSwipe(x, y, touches);
    }

    @Override
    public void onDragDown(float diffy) {
        activity.moveSmallPreview(diffy);
    }

    @Override
    public void onSwipeDown(float x, float y, ArrayList<Touch> touches) {
        activity.finishVerticalSwipe(x, y, touches);
    }
}
