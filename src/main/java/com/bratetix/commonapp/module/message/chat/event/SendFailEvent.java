/*
 * Event payload whose only field carries the server's rejection reason text.
 */
package com.bratetix.commonapp.module.message.chat.event;

/**
 * 服务器拒收了消息，tip 为原因
 */
public class SendFailEvent {
    public String tip;
}
