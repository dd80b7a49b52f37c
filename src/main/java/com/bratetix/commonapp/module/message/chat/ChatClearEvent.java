package com.bratetix.commonapp.module.message.chat;

/**
 * 清空当前聊天的记录
 */
public class ChatClearEvent {
}
