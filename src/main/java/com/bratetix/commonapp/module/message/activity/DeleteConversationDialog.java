/*
 * Reuses ChatConfirmDialog with the delete tip. Callers pass a DeleteConversationCallback, and its
 * onConfirm hands the removal back to the owning page.
 */
package com.bratetix.commonapp.module.message.activity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

/**
 * 删除一个会话前的确认框
 */
public class DeleteConversationDialog extends ChatConfirmDialog {

    public DeleteConversationDialog(@NonNull Context context) {
        super(context);
        setTipText(context.getString(R.string.message_delete_conversation_tip));
    }

    public void setCallback(DeleteConversationCallback callback) {
        // The only typed setter this dialog exposes for the confirm action.
        setListener(callback);
    }

    /**
     * The abstract onConfirm forces each page to supply its own delete step, as RoomDeleteCallback
     * and RoomNoFriendDeleteCallback do.
     */
    public abstract static class DeleteConversationCallback extends ConfirmListener {
        @Override
        public abstract void onConfirm();
    }
}
