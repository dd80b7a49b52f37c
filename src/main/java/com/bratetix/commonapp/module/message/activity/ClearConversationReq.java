package com.bratetix.commonapp.module.message.activity;

/**
 * 请求清空全部会话（先弹确认框）
 */
public class ClearConversationReq {
}
