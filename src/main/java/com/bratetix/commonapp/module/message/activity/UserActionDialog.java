/*
 * Only sets the unfollow tip text. Unlike the delete and clear dialogs, it adds no typed setter,
 * so callers use the base class's setListener.
 */
package com.bratetix.commonapp.module.message.activity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

/**
 * 长按好友后确认取消关注，确认时调用 setListener 给的 ConfirmListener
 */
public class UserActionDialog extends ChatConfirmDialog {

    public UserActionDialog(@NonNull Context context) {
        super(context);
        setTipText(context.getString(R.string.message_unfollow_tip));
    }
}
