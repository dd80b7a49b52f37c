/*
 * Reacts to events from the embedded game web view and rearranges the game room around it. The
 * three display-state callbacks do four things: move bottomIconView and msgView by the game height
 * or back to zero, using the shared animDuration; show or hide the panels; and update the
 * activity's gameOpen and secondPanelOpen flags, which other code reads. Drag and swipe callbacks
 * are ignored while gameWebView reports isAlignTop; otherwise they forward to the activity's
 * layout handlers. Game commands go out as gifts over the same two channels the gift listener
 * uses.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;

import java.util.ArrayList;

/**
 * 游戏网页事件监听
 */
class GameWebListener extends RoomWebRL.GameListener {

    final GameRoomActivity activity;

    GameWebListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchStart() {
        activity.hideEditView();
    }

    @Override
    public void onGameNotify(String url) {
        super.onGameNotify(url);
        activity.luxGiftView.playGiftIdOpt(url, true);
    }

    @Override
    public void onGameShown() {
        if (activity.gameWebView.isAlignTop()){
            return;
        }
        activity.bottomIconView.showGiftMode();
        // A negative Y lifts the icon bar and the message list by the game height. For example, a
        // game height of 400 moves both to -400 over animDuration.
        activity.bottomIconView.animateTranslationY(-activity.gameWebView.getGameHeight(), activity.animDuration);
        activity.msgView.animateOffsetY(-activity.gameWebView.getGameHeight(), activity.animDuration);
        // giftView is re-animated, to its own current height, only when it reports a non-zero
        // height.
        if (activity.giftView.getViewHeight() != 0) {
            activity.giftView.animateTo(activity.giftView.getViewHeight(), activity.animDuration);
        }
        activity.showPanels();
        activity.gameOpen = false;
    }

    @Override
    public void onTouchModeShown() {
        activity.bottomIconView.showGiftMode();
        // Zero returns the icon bar and the message list to their resting position, undoing the
        // shift made in onGameShown.
        activity.bottomIconView.animateTranslationY(0.0F, activity.animDuration);
        activity.msgView.animateOffsetY(0.0F, activity.animDuration);
        if (activity.giftView.getViewHeight() != 0) {
            activity.giftView.animateTo(activity.giftView.getViewHeight(), activity.animDuration);
        }
        activity.hidePanels();
        activity.gameOpen = true;
        activity.secondPanelOpen = false;
    }

    @Override
    public void onGameHidden() {
        activity.bottomIconView.showGiftMode();
        activity.bottomIconView.animateTranslationY(0.0F, activity.animDuration);
        activity.msgView.animateOffsetY(0.0F, activity.animDuration);
        activity.showPanels();
        activity.gameOpen = true;
    }

    @Override
    public void onCloseClick() {
        activity.finish();
    }

    @Override
    public void onGiftClick() {
        activity.resetVerticalOffset();
    }

    @Override
    public void onGameCommand(String typeCode) {
        super.onGameCommand(typeCode);
        if (RoomService.isServiceActive()) {
            // typeCode is sent as the gift id with count 1 and batter 1, addressed to
            // roomInfo.userid with an empty recipient nickname. Each of the two channels is tried
            // on its own.
            RoomService.getInstance().sendGiftBasic(typeCode, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }

        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftBasic(typeCode, 1, 1, activity.roomInfo.userid, "", activity.userCache.userid, activity.userCache.nickname, "", activity.roomInfo.showid, activity.roomNumber);
        }

    }

    @Override
    public void onChatClick() {
        activity.roomEditView.showEdit();
    }

    @Override
    public void onDragUp(float y) {
        // While the game is aligned to the top, this vertical drag leaves the layout untouched;
        // the swipe handlers below use the same guard.
        if (activity.gameWebView.isAlignTop()){
            return;
        }
        activity.dragPanelsUp(y);
    }

    @Override
    public void onSwipeRight(float x, float y, ArrayList<Touch> touches) {
        activity.handleRightSwipe(0.0F, y, touches);
    }

    @Override
    public void onDragDown(float y) {
        if (activity.gameWebView.isAlignTop()){
            return;
        }
        activity.translateContent(y);
    }

    @Override
    public void onSwipeDown(float x, float y, ArrayList<Touch> touches) {
        if (activity.gameWebView.isAlignTop()){
            return;
        }
        activity.handleSwipeUp(x, y, touches);
    }

    @Override
    public void onSwipeUp(float x, float y, ArrayList<Touch> touches) {
        if (activity.gameWebView.isAlignTop()){
            return;
        }
        activity.handleVerticalFling(x, y, touches);
    }
}
