package com.bratetix.commonapp.module.message;

/**
 * 请求重新统计未读（会话、系统消息、动态通知）
 */
public class QueryUnReadData {
}
