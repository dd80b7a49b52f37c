/*
 * A one-field payload that carries a single summed unread count.
 */
package com.bratetix.commonapp.module.message;

/**
 * 所有会话的未读消息数之和
 */
public class UnReadChatTotalData {
    public int unread;
}
