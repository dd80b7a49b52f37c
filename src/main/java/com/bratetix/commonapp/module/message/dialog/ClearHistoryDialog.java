/*
 * Reuses the shared chat confirm dialog and only sets its tip text from the clear-history string
 * resource.
 */
package com.bratetix.commonapp.module.message.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

/**
 * 清空聊天记录前的确认框
 */
public class ClearHistoryDialog extends ChatConfirmDialog {

    public ClearHistoryDialog(@NonNull Context context) {
        super(context);
        setTipText(context.getString(R.string.chat_clear_history_tip));
    }
}
