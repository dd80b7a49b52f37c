/*
 * Links the room's web game panel to AudioPullActivity. Swipes and drags are passed to the
 * activity's gesture handlers. The show, hide and touch-mode callbacks move the top bar and bottom
 * panel: they are animated by the game height when the game view accepts touches, and simply
 * hidden or shown otherwise. bottomVisible records the result. A game command becomes a single
 * gift sent over RoomService and roomConnectHelper.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.live.entity.SendGiftInfo;

import java.util.ArrayList;

class AudioPullWebListener extends RoomWebRL.GameListener {
    final AudioPullActivity activity;

    AudioPullWebListener(AudioPullActivity audioPullActivity) {
        activity = audioPullActivity;
    }

    @Override
    public void onGameNotify(String content) {
        super.onGameNotify(content);
        activity.msgView.addNotice(content, true);
    }

    @Override
    public void onTouchStart() {
        activity.hideRoomEdit();
    }

    @Override
    public void onGameCommand(String giftid) {
        super.onGameCommand(giftid);
        // A mic position is looked up only in the plain layout; otherwise position stays null in
        // the gift.
        String position = null;
        if (activity.isPlainLayout()) {
            position = activity.audioUserControl.getMicPosition(activity.roomInfo.userid);
        }
        // The gift is always one unit with attach 1, sent from the current user to the room owner
        // (roomInfo.userid), with an empty recipient name and gift word and no road path.
        SendGiftInfo info = new SendGiftInfo();
        info.giftId = giftid;
        info.count = 1;
        info.attach = 1;
        info.toId = activity.roomInfo.userid;
        info.toName = "";
        info.fromId = activity.userCache.userid;
        info.fromname = activity.userCache.nickname;
        info.giftWord = "";
        info.showid = activity.roomInfo.showid;
        info.roomnumber = activity.roomNumber;
        info.roadpath = null;
        info.position = position;
        if (RoomService.isServiceActive()) {
            RoomService.getInstance().sendGiftInfo(info);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftInfo(info);
        }
    }

    @Override
    public void onChatClick() {
        activity.sendEditText();
        activity.panelHelper.showEdit();
    }

    @Override
    public void onDragUp(float offsetX) {
        activity.scrollLeftViews(offsetX);
    }

    @Override
    public void onGameShown() {
        // Any running panel animation is stopped before a new one starts, so the two do not
        // overlap.
        activity.bottomPanel.stopAnim();
        if (activity.gameView.isTouchEnabled()) {
            // The bottom panel and top bar move up by the game height; a game 600px tall gives a
            // translation of -600.
            activity.bottomPanel.animateTranslationY(-activity.gameView.getGameHeight(), activity.animDuration);
            activity.topBar.slideGameY(-activity.gameView.getGameHeight(), activity.animDuration);
        } else {
            activity.topBar.setVisibility(View.INVISIBLE);
            activity.bottomPanel.setVisibility(View.INVISIBLE);
        }
        // The chat view is re-animated to its current height only when that height is non-zero.
        if (activity.chatView.getViewHeight() != 0) {
            activity.chatView.animateTo(activity.chatView.getViewHeight(), activity.animDuration);
        }
        activity.bottomVisible = false;
        activity.showViews();
    }

    @Override
    public void onSwipeRight(float velocityX, float offsetX, ArrayList<Touch> screenTouch) {
        activity.swipeRight(velocityX, offsetX, screenTouch);
    }

    @Override
    public void onTouchModeShown() {
        activity.bottomPanel.stopAnim();
        if (activity.gameView.isTouchEnabled()) {
            activity.bottomPanel.animateTranslationY(0.0F, activity.animDuration);
            activity.topBar.slideGameY(0.0F, activity.animDuration);
        } else {
            activity.bottomPanel.setVisibility(View.VISIBLE);
            activity.topBar.setVisibility(View.VISIBLE);
        }
        if (activity.chatView.getViewHeight() != 0) {
            activity.chatView.animateTo(activity.chatView.getViewHeight(), activity.animDuration);
        }
        activity.hideRoomViews();
        activity.bottomVisible = true;
        activity.gameBlocked = false;
    }

    @Override
    public void onSwipeUp(float velocityY, float offsetY, ArrayList<Touch> screenTouch) {
        activity.swipeUp(velocityY, offsetY, screenTouch);
    }

    @Override
    public void onDragDown(float offsetY) {
        activity.moveUserList(offsetY);
    }

    @Override
    public void onGameHidden() {
        activity.bottomPanel.stopAnim();
        // Same restore as touch mode, but the room views are shown instead of hidden, and
        // gameBlocked is left unchanged.
        if (activity.gameView.isTouchEnabled()) {
            activity.bottomPanel.animateTranslationY(0.0F, activity.animDuration);
            activity.topBar.slideGameY(0.0F, activity.animDuration);
        } else {
            activity.topBar.setVisibility(View.VISIBLE);
            activity.bottomPanel.setVisibility(View.VISIBLE);
        }
        activity.bottomVisible = true;
        activity.showViews();
    }

    @Override
    public void onSwipeDown(float velocityY, float offsetY, ArrayList<Touch> screenTouch) {
        activity.swipeDown(velocityY, offsetY, screenTouch);
    }

    @Override
    public void onCloseClick() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Clearing bottom_url and handing roomInfo back to the game view records that the bottom
        // game was dismissed.
        activity.roomInfo.bottom_url = null;
        activity.gameView.setRoomInfo(activity.roomInfo);
    }

    @Override
    public void onGiftClick() {
        activity.resetGiftPanel();
    }
}
