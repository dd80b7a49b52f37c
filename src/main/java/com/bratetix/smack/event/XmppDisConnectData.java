package com.bratetix.smack.event;

/**
 * 退出登录时断开聊天连接
 */
public class XmppDisConnectData {
}
