/*
 * Event carrying the changed message that replaces the displayed row with the same id.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.smack.db.table.ChatTable;

/**
 * 一条已显示的消息改了（截屏提示、邀约状态），按 id 替换
 */
public class UpdateItemEvent {
    public ChatTable chatMessage;
}
