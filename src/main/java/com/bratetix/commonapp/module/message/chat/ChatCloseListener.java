/*
 * Lets a chat page hand off closing and keyboard layout to the page that hosts it.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * 聊天页的宿主：关闭聊天，或自己处理键盘高度
 */
public interface ChatCloseListener {
    void onClose();

    //返回 true 表示宿主已按键盘高度调好布局
    boolean onBottomMarginChanged(int keyboardHeight);
}
