/*
 * Groups what a chat connection needs in public fields: identity and token, server host and port,
 * resource, hall room, push switch and two icon values.
 */
package com.bratetix.smack.event;

/**
 * 登录成功后请求连接聊天服务器。chat_host 含冒号时是 websocket 地址，否则是 xmpp 主机。
 */
public class XmppConnectData {
    public boolean isPushOn;
    public String userid;
    public String token;
    public String nickname;
    public String chat_host;
    public int port;
    public String resource;
    public String roomname;//喇叭大厅的聊天室
    public int smallicon;
    public int largeicon;
}
