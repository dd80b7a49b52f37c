/*
 * Turns actions chosen on a user card into activity behaviour. Manage, unfollow, private message,
 * gift, mention and follow each call into the activity after the base handler. Removing from mic
 * and muting run only the base handler.
 */
package com.bratetix.commonapp.module.room.viewer.normal;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

class FullScreenUserCardListener extends UserCardRL.UserCardListener {
    final FullScreenPullActivity activity;

    FullScreenUserCardListener(FullScreenPullActivity activity) {
        this.activity = activity;
    }

    @Override
    public void openManage(String usernumber, boolean isOwner, boolean needAsk) {
        super.openManage(usernumber, isOwner, needAsk);
        activity.showManageDialog(usernumber, isOwner, needAsk);
    }

    @Override
    public void cancelFollow(String usernumber) {
        super.cancelFollow(usernumber);
        activity.markUnfollowed();
    }

    @Override
    public void sendPrivateMessage(String usernumber, String nickname) {
        super.sendPrivateMessage(usernumber, nickname);
        activity.startRoomChat(usernumber, nickname);
    }

    @Override
    public void sendGift(String userNumber, String nickName) {
        super.sendGift(userNumber, nickName);
        // The gift target is set to the card's user before syncCameraState, the same call the
        // bottom bar's gift button makes.
        activity.giftView.setTarget(userNumber, nickName);
        activity.syncCameraState();
    }

    @Override
    public void attentionUser(String userNumber, String userName) {
        super.attentionUser(userNumber, userName);
        activity.closeTopPanel();
        // Prefills the edit box with a mention followed by a space; for example, userName abc
        // gives "@abc ", so typing continues after the mention.
        activity.roomEditView.setText("@" + userName + " ");
        activity.roomEditView.showEdit();
    }

    @Override
    public void removeFromMic(String userNumber) {
        super.removeFromMic(userNumber);
    }

    @Override
    public void addFollow(String userNumber, String nickName, String showid) {
        super.addFollow(userNumber, nickName, showid);
        // Follow handling goes through a static activity method that takes the activity as its
        // first argument.
        FullScreenPullActivity.handleFollowAdded(activity, userNumber, nickName, showid);
    }

    @Override
    public void muteUser(String userNumber) {
        super.muteUser(userNumber);
    }
}
