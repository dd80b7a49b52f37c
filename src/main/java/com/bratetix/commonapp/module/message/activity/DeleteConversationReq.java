/*
 * An event that carries one long-pressed conversation to the page that asks for confirmation.
 */
package com.bratetix.commonapp.module.message.activity;

import com.bratetix.smack.db.table.Conversation;

/**
 * 长按会话请求删除（先弹确认框）
 */
public class DeleteConversationReq {
    public Conversation conversation;
}
