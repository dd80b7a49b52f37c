/*
 * On confirm, posts a new ChatClearEvent on the default EventBus and changes no activity state;
 * the clearing happens only in a subscriber that is registered at that moment.
 */
package com.bratetix.commonapp.module.message.activity.group;

import com.bratetix.commonapp.module.message.chat.ChatClearEvent;
import com.bratetix.commonapp.module.message.chat.ChatConfirmDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 确认后让打开着的群聊页清空记录（ChatFragment 收到 ChatClearEvent 后删库）
 */
class ClearHistoryConfirmListener extends ChatConfirmDialog.ConfirmListener {
    final GroupSettingActivity activity;

    ClearHistoryConfirmListener(GroupSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        EventBus.getDefault().post(new ChatClearEvent());
    }
}
