/*
 * Host callbacks for a chat shown in ChatActivity: closing finishes the activity.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 聊天页要求关闭时关闭整个页面；键盘高度由聊天页自己处理
 */
class ChatFragmentListener implements ChatCloseListener {
    final ChatActivity activity;

    ChatFragmentListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        activity.finish();
    }

    @Override
    public boolean onBottomMarginChanged(int keyboardHeight) {
        // False for any height, because this host makes no layout change of its own.
        return false;
    }
}
