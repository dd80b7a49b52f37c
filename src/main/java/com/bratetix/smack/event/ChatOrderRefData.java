package com.bratetix.smack.event;

/**
 * 对方下单了，需要刷新与 remoteuserid 的订单状态
 */
public class ChatOrderRefData {
    public String remoteuserid;
}
