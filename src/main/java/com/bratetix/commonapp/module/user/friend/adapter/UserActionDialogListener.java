package com.bratetix.commonapp.module.user.friend.adapter;

import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

/**
 * Confirming the dialog unfollows the user chosen by the last long-press.
 */
class UserActionDialogListener extends ChatConfirmDialog.ConfirmListener {
    final MsgFriendAdapter adapter;

    UserActionDialogListener(MsgFriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConfirm() {
        // Only onConfirm is overridden, so every other dialog outcome keeps the base listener's
        // behaviour.
        adapter.openUserOptions();
    }
}
