/*
 * Carries out actions from a user card. Follows and seat or mute commands go to RoomService and to
 * roomConnectHelper when each is available; chat, gift, manage and mention actions open the
 * matching activity UI.
 */
package com.bratetix.commonapp.module.room.anchor.audio;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

import lib.util.StringUtil;

class UserCardListener extends UserCardRL.CardCallback {
    final AudioPushActivity activity;

    UserCardListener(AudioPushActivity audioPushActivity) {
        this.activity = audioPushActivity;
    }

    @Override
    public void addFollow(String isFollow, String userid, String nickname) {
        super.addFollow(isFollow, userid, nickname);
        // A follow is announced on each available channel with the user's id and nickname.
        if (RoomService.isRunning()) {
            RoomService.getInstance().sendAddFav(userid, nickname);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendAddFav(userid, nickname);
        }
    }

    @Override
    public void sendPrivateMessage(String userid, String nickname) {
        super.sendPrivateMessage(userid, nickname);
        activity.openRoomChat(userid, nickname);
    }

    @Override
    public void sendGift(String userid, String nickname) {
        super.sendGift(userid, nickname);
        // The target is set before the gift tab opens, so the panel sends to this user.
        activity.roomGiftView.setTarget(userid, nickname);
        activity.showGiftTab();
    }

    @Override
    public void removeFromMic(String userid) {
        super.removeFromMic(userid);
        String uid = "";
        // The seat is found through audioUserControl when useUserControl() is true, otherwise
        // through audioUserView.getMicId; an empty result means nothing is sent.
        if (activity.useUserControl()) {
            uid = activity.audioUserControl.getSeatPosition(userid);
        } else {
            uid = activity.audioUserView.getMicId(userid);
        }
        if (!StringUtil.isEmptyOrNull(uid)) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().removeFromMic(uid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.removeFromMic(uid);
            }
        }
    }

    @Override
    public void openManage(String uid, boolean isAdmin, boolean isBad) {
        super.openManage(uid, isAdmin, isBad);
        activity.showManageDialog(uid, isAdmin, isBad);
    }

    @Override
    public void attentionUser(String uid, String nickname) {//@某人
        super.attentionUser(uid, nickname);
        activity.showEditDialog();
        // The input is prefilled with "@", the nickname and a space; for example, nickname "abc"
        // gives "@abc ".
        activity.roomEditView.setText("@" + nickname + " ");
        activity.roomEditView.showEdit();
    }

    @Override
    public void muteUser(String userid) {
        super.muteUser(userid);
        String uid = "";
        boolean mute = false;
        // The control path looks up the seat position first and reads the mute state by position;
        // the view path reads both by user id.
        if (activity.useUserControl()) {
            uid = activity.audioUserControl.getSeatPosition(userid);
            mute = activity.audioUserControl.isMicMute(uid);
        } else {
            mute = activity.audioUserView.isMuted(userid);
            uid = activity.audioUserView.getMicId(userid);
        }

        // A user who is not on a seat is skipped.
        if (StringUtil.isEmptyOrNull(uid)) {
            return;
        }
        // The current mute state is flipped: a muted seat gets sendMicMuteOff and an unmuted one
        // gets sendMicMuteOn.
        if (mute) {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendMicMuteOff(uid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOff(uid);
            }
        } else {
            if (RoomService.isRunning()) {
                RoomService.getInstance().sendMicMuteOn(uid);
            }
            if (activity.roomConnectHelper != null) {
                activity.roomConnectHelper.sendMicMuteOn(uid);
            }
        }
    }
}
