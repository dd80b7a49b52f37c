package com.bratetix.commonapp.module.message;

/**
 * 消息入口的未读总数（会话 + 系统消息 + 动态通知）
 */
public class TotalUnReadData {
    /**
     * This is the sum across the three sources, not one source's count.
     */
    public int unread;
}
