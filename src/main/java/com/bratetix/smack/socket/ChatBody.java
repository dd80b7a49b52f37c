/*
 * Holds message text, serialized as a nested body object with one content key.
 */
package com.bratetix.smack.socket;

import java.io.Serializable;

/**
 * 消息正文
 */
public class ChatBody implements Serializable {
    public String content;
}
