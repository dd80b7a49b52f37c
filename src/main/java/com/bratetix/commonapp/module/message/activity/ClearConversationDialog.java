/*
 * A confirm dialog built on ChatConfirmDialog. It sets its own tip text and accepts only a
 * ClearConversationCallback, so every caller must supply onConfirm.
 */
package com.bratetix.commonapp.module.message.activity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

/**
 * 清空全部会话前的确认框
 */
public class ClearConversationDialog extends ChatConfirmDialog {

    public ClearConversationDialog(@NonNull Context context) {
        super(context);
        setTipText(context.getString(R.string.message_clear_conversation_tip));
    }

    public void setCallback(ClearConversationCallback callback) {
        // The typed entry point; the callback is stored through the base class's setListener.
        setListener(callback);
    }

    /**
     * Redeclares onConfirm as abstract, so each subclass must implement it.
     */
    public abstract static class ClearConversationCallback extends ConfirmListener {
        @Override
        public abstract void onConfirm();
    }
}
