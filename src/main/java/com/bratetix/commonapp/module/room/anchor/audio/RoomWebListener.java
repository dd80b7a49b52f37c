/*
 * Handles events from the in-room web game panel. It moves the panel, bottom icons and gift view
 * as the game opens, closes or enters touch mode, and forwards swipes and drags to the activity.
 * Game commands are sent as one-unit gifts to the room owner over the available channels.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.roomgame.RoomWebRL;
import com.bratetix.commonapp.widget.view.roomgame.Touch;
import com.bratetix.live.entity.SendGiftInfo;

import java.util.ArrayList;

class RoomWebListener extends RoomWebRL.GameListener {
    final AudioPushActivity activity;

    RoomWebListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void onTouchStart() {
        // Any touch on the game panel hides the message input.
        activity.hideEditView();
    }

    @Override
    public void onGameNotify(String url) {
        super.onGameNotify(url);
        activity.roomMsgView.addNotice(url, true);
    }

    @Override
    public void onGameShown() {
        // Any running slide is stopped first so the new animation starts from the current
        // position.
        activity.roomWebView.stopAnimation();
        // With touch enabled, the game panel and bottom icons slide up by the game height;
        // otherwise both become INVISIBLE (4).
        if (activity.roomWebView.isTouchEnabled()) {
            activity.roomWebView.slideGameY(-activity.roomWebView.getGameHeight(), activity.scrollDuration);
            activity.bottomIconView.animateTranslationY(-activity.roomWebView.getGameHeight(), activity.scrollDuration);
        } else {
            activity.bottomIconView.setVisibility(4);
            activity.roomWebView.setVisibility(4);
        }
        // The gift view animates to its own height only when it has one.
        if (activity.roomGiftView.getViewHeight() != 0) {
            activity.roomGiftView.animateTo(activity.roomGiftView.getViewHeight(), activity.scrollDuration);
        }
        activity.bottomVisible = false;
        activity.showTopViews();
    }

    @Override
    public void onTouchModeShown() {
        activity.roomWebView.stopAnimation();
        // Touch mode returns the panel and icons to offset 0, or makes them VISIBLE (0), and hides
        // the top views; unlike onGameHidden it also clears gameShown.
        if (activity.roomWebView.isTouchEnabled()) {
            activity.roomWebView.slideGameY(0.0f, activity.scrollDuration);
            activity.bottomIconView.animateTranslationY(0.0f, activity.scrollDuration);
        } else {
            activity.bottomIconView.setVisibility(0);
            activity.roomWebView.setVisibility(0);
        }
        if (activity.roomGiftView.getViewHeight() != 0) {
            activity.roomGiftView.animateTo(activity.roomGiftView.getViewHeight(), activity.scrollDuration);
        }
        activity.hideTopViews();
        activity.bottomVisible = true;
        activity.gameShown = false;
    }

    @Override
    public void onGameHidden() {
        // Same reset as touch mode, but the top views are shown and the gift view and gameShown
        // are left as they are.
        activity.roomWebView.stopAnimation();
        if (activity.roomWebView.isTouchEnabled()) {
            activity.roomWebView.slideGameY(0.0f, activity.scrollDuration);
            activity.bottomIconView.animateTranslationY(0.0f, activity.scrollDuration);
        } else {
            activity.bottomIconView.setVisibility(0);
            activity.roomWebView.setVisibility(0);
        }
        activity.bottomVisible = true;
        activity.showTopViews();
    }

    @Override
    public void onCloseClick() {
        activity.finish();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Clearing bottom_url and passing roomInfo back to the view means the dismissed game is
        // not restored from roomInfo.
        activity.roomInfo.bottom_url = null;
        activity.roomWebView.setRoomInfo(activity.roomInfo);
    }

    @Override
    public void onGiftClick() {
        activity.showGiftTab();
    }

    @Override
    public void onGameCommand(String cmd) {
        super.onGameCommand(cmd);
        String uid;
        // The owner's seat position is attached only when useUserControl() is true.
        if (activity.useUserControl()) {
            uid = activity.audioUserControl.getSeatPosition(activity.roomInfo.userid);
        } else {
            uid = null;
        }
        SendGiftInfo giftInfo = new SendGiftInfo();
        // The command text is sent as the gift id, with count 1 and attach 1, to the room owner.
        giftInfo.giftId = cmd;
        giftInfo.count = 1;
        giftInfo.attach = 1;
        giftInfo.toId = activity.roomInfo.userid;
        giftInfo.toName = "";
        giftInfo.fromId = activity.userCache.userid;
        giftInfo.fromname = activity.userCache.nickname;
        giftInfo.giftWord = "";
        giftInfo.showid = activity.roomInfo.showid;
        giftInfo.roomnumber = activity.roomNumber;
        giftInfo.roadpath = null;
        giftInfo.position = uid;
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendGiftInfo(giftInfo);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendGiftInfo(giftInfo);
        }
    }

    @Override
    public void onChatClick() {
        // The edit dialog is shown before the input is opened, as the bottom-bar edit button does.
        activity.showEditDialog();
        activity.roomEditView.showEdit();
    }

    @Override
    public void onDragUp(float y) {
        activity.moveSwipeUp(y);
    }

    @Override
    public void onSwipeRight(float x, float y, ArrayList<Touch> list) {
        activity.endSwipeRight(x, y, list);
    }

    @Override
    public void onSwipeUp(float x, float y, ArrayList<Touch> list) {
        activity.endSwipeUp(x, y, list);
    }

    @Override
    public void onDragDown(float y) {
        activity.moveSwipeDown(y);
    }

    @Override
    public void onSwipeDown(float x, float y, ArrayList<Touch> list) {
        activity.endSwipeDown(x, y, list);
    }
}
