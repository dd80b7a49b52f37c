/*
 * Plain payload object whose public fields name an order and a step.
 */
package com.bratetix.commonapp.module.message.chat.event;

/**
 * 订单操作成功：step 0 接单，1 完成
 */
public class OrderConfirmData {
    public String orderid;
    public int step;
}
