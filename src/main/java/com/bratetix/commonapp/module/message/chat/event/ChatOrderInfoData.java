package com.bratetix.commonapp.module.message.chat.event;

import com.bratetix.commonapp.pojo.paidan.OrderInfo;

/**
 * 与 remoteuserid 之间进行中的订单，没有时 orderInfo 为空
 */
public class ChatOrderInfoData {
    /**
     * The event is not bound to one chat page; this id says which chat it belongs to.
     */
    public String remoteuserid;
    public OrderInfo orderInfo;
}
