/*
 * Connects the in-room web game panel to the viewer activity. The show and hide callbacks move the
 * bottom icon bar and message list out of the way or back: by animation when the panel accepts
 * touches, and by visibility otherwise. They also update the activity's back-press and right-panel
 * flags. Game notifications and commands become gift playback or gift sends, and drag and swipe
 * gestures are handed to the activity's layout methods.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class FullScreenRoomWebListener extends RoomWebRL.GameListener {
    final FullScreenPullActivity activity;

    FullScreenRoomWebListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchStart() {
        // The base handler is not called here; any touch on the game first hides the overlay.
        activity.hideOverlay();
    }

    @Override
    public void onGameNotify(String json) {
        super.onGameNotify(json);
        activity.luxGiftView.playGiftIdOpt(json, true);
    }

    @Override
    public void onGameShown() {
        activity.hideRightSurface();
        activity.bottomIconView.showGiftMode();
        if (activity.roomWebRL.isTouchEnabled()) {
            // Slides both views up by the game height. For example, a game height of 600 moves
            // them to -600 over animDuration, and onTouchModeShown and onGameHidden animate them
            // back to 0.
            activity.bottomIconView.animateTranslationY(-activity.roomWebRL.getGameHeight(), activity.animDuration);
            activity.roomMsgView.animateOffsetY(-activity.roomWebRL.getGameHeight(), activity.animDuration);
        } else {
            // Without touch the views are made INVISIBLE, which keeps their layout space, and the
            // two other show and hide callbacks make them VISIBLE again.
            activity.bottomIconView.setVisibility(View.INVISIBLE);
            activity.roomMsgView.setVisibility(View.INVISIBLE);
        }
        // When the gift view reports zero height, no animation is started.
        if (activity.giftView.getViewHeight() != 0) {
            activity.giftView.animateTo(activity.giftView.getViewHeight(), activity.animDuration);
        }
        // While the game is shown, backPressConfirmed is false; the touch-mode and hide callbacks
        // set it back to true.
        activity.backPressConfirmed = false;
    }

    @Override
    public void onTouchModeShown() {
        activity.bottomIconView.showGiftMode();
        if (activity.roomWebRL.isTouchEnabled()) {
            activity.bottomIconView.animateTranslationY(0, activity.animDuration);
            activity.roomMsgView.animateOffsetY(0, activity.animDuration);
        } else {
            activity.bottomIconView.setVisibility(View.VISIBLE);
            activity.roomMsgView.setVisibility(View.VISIBLE);
        }
        if (activity.giftView.getViewHeight() != 0) {
            activity.giftView.animateTo(activity.giftView.getViewHeight(), activity.animDuration);
        }
        // Touch mode also hides the room views and clears rightOpen.
        activity.hideRoomViews();
        activity.backPressConfirmed = true;
        activity.rightOpen = false;
    }

    @Override
    public void onGameHidden() {
        activity.bottomIconView.showGiftMode();
        if (activity.roomWebRL.isTouchEnabled()) {
            activity.bottomIconView.animateTranslationY(0, activity.animDuration);
            activity.roomMsgView.animateOffsetY(0, activity.animDuration);
        } else {
            activity.bottomIconView.setVisibility(View.VISIBLE);
            activity.roomMsgView.setVisibility(View.VISIBLE);
        }
        activity.hideRightSurface();
        activity.backPressConfirmed = true;
    }

    @Override
    public void onCloseClick() {
        // Closing the game panel finishes the whole activity.
        activity.finish();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Clears bottom_url on the shared roomInfo and hands the object back to the panel, so
        // later reads of roomInfo find no bottom URL.
        activity.roomInfo.bottom_url = null;
        activity.roomWebRL.setRoomInfo(activity.roomInfo);
    }

    @Override
    public void onGiftClick() {
        activity.showFaHongBao();
    }

    @Override
    public void onGameCommand(String commandStr) {
        super.onGameCommand(commandStr);
        // The command string is sent as a gift id with count 1 and number type 1 to the room
        // owner, using the same argument layout as the gift panel's sends.
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftBasic(commandStr, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(commandStr, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }
    }

    @Override
    public void onChatClick() {
        activity.closeTopPanel();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onDragUp(float y) {
        // The drag position goes straight to the activity, which moves the bottom views by it.
        activity.moveBottomViews(y);
    }

    @Override
    public void onSwipeRight(float speed, float displacement, ArrayList<Touch> touches) {
        // Each swipe callback passes the release speed, the distance moved and the recorded touch
        // points to an activity method that settles the layout.
        activity.settleHorizontal(speed, displacement, touches);
    }

    @Override
    public void onDragDown(float y) {
        activity.setContentTranslationX(y);
    }

    @Override
    public void onSwipeDown(float speed, float displacement, ArrayList<Touch> touches) {
        activity.settleVerticalBack(speed, displacement, touches);
    }

    @Override
    public void onSwipeUp(float speed, float displacement, ArrayList<Touch> touches) {
        activity.settleVertical(speed, displacement, touches);
    }
}
