/*
 * Connects the in-room web game panel to the push activity. Show, hide and touch-mode events
 * re-lay out the bottom icons, the message list and the gift area, and set the activity's
 * exitConfirmed flag. Gestures are forwarded to the activity's content-shifting and swipe
 * handlers. Game commands are sent as gift sends over RoomService when it is active and over
 * roomConnectHelper when it is set.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import android.view.View;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

class RoomWebListener extends RoomWebRL.GameListener {
    final FullScreenPushActivity activity;

    RoomWebListener(
            FullScreenPushActivity activity){

        this.activity=activity;
    }

    @Override
    public void onTouchStart() {
        activity. hideRoomEdit();
    }

    @Override
    public void onGameNotify(String msg) {
        super.onGameNotify(msg);
        activity.luxGiftView.playGiftIdOpt(msg, true);
    }

    @Override
    public void onGameShown() {
        activity.resizeGlSurface();
        activity.bottomIconView.stopAnim();
        // When the game panel takes touches, the icons and messages slide up by the game height so
        // they stay above it; otherwise they are hidden outright. For example, a game height of
        // 300 moves both to an offset of -300 over animDuration.
        if (activity.roomWebRL.isTouchEnabled()) {
            activity.bottomIconView.animateTranslationY(-activity.roomWebRL.getGameHeight(), activity.animDuration);
            activity.roomMsgRL.animateOffsetY(-activity.roomWebRL.getGameHeight(), activity.animDuration);
        } else {
            activity.bottomIconView.setVisibility(View.INVISIBLE);
            activity.roomMsgRL.setVisibility(View.INVISIBLE);
        }
        // The gift area is re-animated to its own current height only when it has one; a zero
        // height skips it.
        if (activity.roomGiftRL.getViewHeight() != 0) {
            activity.roomGiftRL.animateTo(activity.roomGiftRL.getViewHeight(), activity.animDuration);
        }
        // exitConfirmed stays false while the game is shown and becomes true again after touch
        // mode or hiding.
        activity.exitConfirmed = false;
    }

    @Override
    public void onTouchModeShown() {
        activity.bottomIconView.stopAnim();
        // This reverses onGameShown: offsets return to 0 or the views become visible again,
        // following whichever branch isTouchEnabled selects.
        if (activity.roomWebRL.isTouchEnabled()) {
            activity.bottomIconView.animateTranslationY(0.0F, activity.animDuration);
            activity.roomMsgRL.animateOffsetY(0.0F, activity.animDuration);
        } else {
            activity.bottomIconView.setVisibility(View.VISIBLE);
            activity.roomMsgRL.setVisibility(View.VISIBLE);
        }
        if (activity.roomGiftRL.getViewHeight() != 0) {
            activity.roomGiftRL.animateTo(activity.roomGiftRL.getViewHeight(), activity.animDuration);
        }
        // Touch mode also restores the main panels and clears the activity's pushing flag.
        activity.showMainPanels();

        activity.exitConfirmed = true;

        activity.pushing = false;
    }

    @Override
    public void onGameHidden() {
        activity.bottomIconView.stopAnim();
        if (activity.roomWebRL.isTouchEnabled()) {
            activity.bottomIconView.animateTranslationY(0.0F, activity.animDuration);
            activity.roomMsgRL.animateOffsetY(0.0F, activity.animDuration);
        } else {
            activity.bottomIconView.setVisibility(View.VISIBLE);
            activity.roomMsgRL.setVisibility(View.VISIBLE);
        }

        // Unlike touch mode, hiding resizes the GL surface after the views are restored.
        activity.resizeGlSurface();

        activity.exitConfirmed = true;
    }

    @Override
    public void onCloseClick() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        activity.roomInfo.bottom_url = null;//关闭消失时把对应的url置空
        // The updated room info is handed back to the web panel so it sees the null bottom_url.
        activity.roomWebRL.setRoomInfo(activity.roomInfo);
    }

    @Override
    public void onGiftClick() {
        activity.openGiftDialog();
    }

    @Override
    public void onGameCommand(String cmd) {
        super.onGameCommand(cmd);
        if (RoomService.isServiceActive()) {
            // The game command rides on a gift send: the command string is the gift id, with count
            // 1 and state 1, addressed to roomInfo.userid with an empty nickname.
            RoomService.getInstance().sendGiftBasic(
                    cmd,
                    1,
                    1,
                    activity.roomInfo.userid,
                    "",
                    activity.userCache.userid,
                    activity.userCache.nickname,
                    "",
                    activity.roomInfo.showid,
                    activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(
                    cmd,
                    1,
                    1,
                    activity.roomInfo.userid,
                    "",
                    activity.userCache.userid,
                    activity.userCache.nickname,
                    "",
                    activity.roomInfo.showid,
                    activity.roomNumber);
        }
    }

    @Override
    public void onChatClick() {
        activity.syncEditText();
        activity.roomEditView.showEdit();
    }

    /**
     * Drag and swipe callbacks map to the activity handlers as named: drag up calls
     * shiftContentLeft, drag down calls setContentTranslationX, swipe right calls
     * onSwipeHorizontal, swipe down calls onVerticalSwipe and swipe up calls onSwipeVertical.
     */
    @Override
    public void onDragUp(float ty) {
        activity.shiftContentLeft(ty);
    }

    @Override
    public void onSwipeRight(float vx, float vy, ArrayList<Touch> touches) {
        activity.onSwipeHorizontal(vx, vy, touches);
    }

    @Override
    public void onDragDown(float tx) {
        activity.setContentTranslationX(tx);
    }

    @Override
    public void onSwipeDown(float vx, float vy, ArrayList<Touch> touches) {
        activity.onVerticalSwipe(vx, vy, touches);
    }

    @Override
    public void onSwipeUp(float vx, float vy, ArrayList<Touch> touches) {
        activity.onSwipeVertical(vx, vy, touches);
    }
}
