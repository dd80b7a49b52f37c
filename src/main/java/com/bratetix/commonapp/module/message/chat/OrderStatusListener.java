/*
 * Passes a tap on the order bar's button to the fragment, which decides which order action it
 * means.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;

/**
 * 订单条上的按钮：接单或完成
 */
class OrderStatusListener extends ChatOrderStatusView.OpListener {
    final ChatFragment fragment;

    OrderStatusListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOpClick() {
        fragment.handleOrderAction();
    }
}
