/*
 * Result of one gift send request: whether it succeeded, and the gift id.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 送礼请求的结果
 */
public class GiftSendHttpResult {
    public boolean success;
    public String giftid;
}
