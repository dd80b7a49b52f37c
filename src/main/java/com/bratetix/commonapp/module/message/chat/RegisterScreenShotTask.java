/*
 * Marks a burn-after-reading image message as screenshotted, saves it and asks the list to refresh
 * that row.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.config.XmppConstant;
import com.bratetix.smack.db.table.ChatTable;

import org.greenrobot.eventbus.EventBus;

/**
 * 记下截屏：这条消息改为截屏提示并保存、刷新该行。要通知对方的截屏消息在构造时就交给 sender，
 * 由随后的 ScreenShotTask 发出；picid 是对方那边这条消息的 id。
 */
class RegisterScreenShotTask implements Runnable {
    final ChatFragment fragment;
    final ChatTable table;
    final int itemPosition;

    RegisterScreenShotTask(ChatFragment fragment, ChatTable table, int itemPosition) {
        this.fragment = fragment;
        this.table = table;
        this.itemPosition = itemPosition;
        // These are set on the caller's thread during construction, not in run, so the chat
        // manager holds the id and inform type before ScreenShotTask sends.
        fragment.chatManager.screenshotId = table.picid;
        fragment.chatManager.informType = XmppConstant.INFORM_PICSHOT;
    }

    @Override
    public void run() {
        table.isScreenshoted = true;
        // The text is replaced and saved before the event is posted, so listeners see the stored
        // hint.
        table.text = fragment.getScreenShotHint(table.text);
        fragment.chatManager.getMessageDao().update(table);
        ChatFragment.NotifyItemEvent event = fragment.new NotifyItemEvent();
        event.position = itemPosition;
        EventBus.getDefault().post(event);
    }
}
