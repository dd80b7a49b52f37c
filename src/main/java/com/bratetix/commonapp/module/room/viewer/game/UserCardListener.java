/*
 * Turns the actions on a user card into activity calls: prefilling a mention in the chat box,
 * pointing the gift view at the user, opening a private chat, or opening the audience dialog.
 */
package com.bratetix.commonapp.module.room.viewer.game;

import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

/**
 * Actions of a user's card: mention, gift, private chat, manage menu.
 */
class UserCardListener extends UserCardRL.UserCardListener {
    final GameRoomActivity activity;

    UserCardListener(GameRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void attentionUser(String userid, String nickname) {
        super.attentionUser(userid, nickname);
        // The mention is "@" plus the nickname plus a space. For example, nickname Ann gives "@Ann
        // ", and then the edit box is shown.
        activity.roomEditView.setText("@" + nickname + " ");
        activity.roomEditView.showEdit();
    }

    @Override
    public void sendGift(String userid, String nickname) {
        super.sendGift(userid, nickname);
        // Only sets the gift view's target; no gift is sent from here.
        activity.giftView.setTarget(userid, nickname);
    }

    @Override
    public void sendPrivateMessage(String userid, String nickname) {
        super.sendPrivateMessage(userid, nickname);
        activity.openChat(userid, nickname);
    }

    @Override
    public void openManage(String userid, boolean isBlackLevel, boolean isNoPlay) {
        super.openManage(userid, isBlackLevel, isNoPlay);
        // showAudienceDialog gets the user id and false for both of its flags, whatever
        // isBlackLevel and isNoPlay hold.
        activity.showAudienceDialog(userid, false, false);
    }
}
