/*
 * Chat confirm dialog that sets no tip text of its own and adds nothing to the parent's behavior.
 */
package com.bratetix.commonapp.module.message.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

/**
 * 退出（群主为解散）群前的确认框
 */
public class GroupExitDialog extends ChatConfirmDialog {

    public GroupExitDialog(@NonNull Context context) {
        super(context);
    }
}
