package com.bratetix.smack.socket;

import com.google.gson.Gson;

/**
 * 发往 websocket 聊天服务器的 json 消息，toString 即要发送的文本，action 说明消息做什么。
 */
abstract class SocketMessage {
    String action;

    SocketMessage(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        // Gson writes every non-static field, including action from this class, under its field
        // name, and leaves nulls out.
        return new Gson().toJson(this);
    }
}
