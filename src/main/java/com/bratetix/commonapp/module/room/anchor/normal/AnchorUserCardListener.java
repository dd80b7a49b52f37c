/*
 * Routes actions picked on a user card to the anchor's push screen. Each override lets the card's
 * base behavior run first, then drives the activity: opening dialogs, refreshing follow state,
 * filling the chat edit box, opening the gift panel, or sending requests over the room service and
 * the connection helper, each guarded on its own.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

import com.bratetix.commonapp.module.room.controller.RoomService;
import com.bratetix.commonapp.widget.view.usercard.UserCardRL;

class AnchorUserCardListener extends UserCardRL.UserCardListener {

    @Override
    public void openManage(String userID, boolean isGuard, boolean isAdmin) {
        super.openManage(userID, isGuard, isAdmin);
        activity.showLianMaiDialog(userID, isGuard, isAdmin);
    }

    @Override
    public void cancelFollow(String userID) {
        super.cancelFollow(userID);
        activity.refreshFollowState();
    }

    @Override
    public void sendPrivateMessage(String userID, String userNickName) {
        super.sendPrivateMessage(userID, userNickName);
        activity.startRoomChat(userID, userNickName);
    }

    @Override
    public void sendGift(String userID, String tip) {
        super.sendGift(userID, tip);
        activity.roomGiftRL.setTarget(userID, tip);
        // The gift target is set first, then the gift panel is opened on it.
        activity.openGiftPanel();
    }

    @Override
    public void attentionUser(String userID, String nickName) {
        super.attentionUser(userID, nickName);
        // Syncs the edit text before overwriting it, then puts in a mention with a trailing space,
        // so nickName "Ann" gives "@Ann ", and finally opens the editor.
        activity.syncEditText();
        activity.roomEditView.setText("@" + nickName + " ");
        activity.roomEditView.showEdit();
    }

    @Override
    public void openContact(String number, String id) {
        super.openContact(number, id);

        if (RoomService.isServiceActive()) {
            // Arguments go as id, number, room number, the reverse of this method's own parameter
            // order.
            RoomService.getInstance().sendLianmaiApply(id, number, activity.roomNumber);
        }
        if (activity.roomConnectHelper != null) {
            activity.roomConnectHelper.sendLianmaiApply(id, number, activity.roomNumber);
        }
    }

    @Override
    public void removeFromMic(String userId) {
        super.removeFromMic(userId);
    }

    @Override
    public void addFollow(String id, String tip, String api) {
        super.addFollow(id, tip, api);
        activity.sendToRoomService(id, tip, api);
    }

    @Override
    public void muteUser(String username) {
        super.muteUser(username);
    }

    final FullScreenPushActivity activity;

    AnchorUserCardListener(FullScreenPushActivity activity) {
        this.activity = activity;
    }
}
