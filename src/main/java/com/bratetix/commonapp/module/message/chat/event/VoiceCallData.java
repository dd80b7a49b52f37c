package com.bratetix.commonapp.module.message.chat.event;

/**
 * 点了语音通话消息，要回拨；idCode 为聊天页的 hashCode
 */
public class VoiceCallData {
    /**
     * Lets a chat page ignore the event unless idCode equals its own hashCode.
     */
    public int idCode;
}
