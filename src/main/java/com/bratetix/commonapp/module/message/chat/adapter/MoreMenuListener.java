/*
 * Bridges the long-press menu dialog to the chat adapter: a copy tap calls the adapter's copyText
 * and a forward tap calls its forwardMessage.
 */
package com.bratetix.commonapp.module.message.chat.adapter;

import com.bratetix.commonapp.module.message.plus.MoreMenuDialog;

/**
 * 长按菜单：复制文字、转发
 */
class MoreMenuListener extends MoreMenuDialog.MenuListener {
    final ChatMessageAdapter adapter;

    MoreMenuListener(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCopy() {
        adapter.copyText();
    }

    @Override
    public void onForward() {
        adapter.forwardMessage();
    }
}
