/*
 * Inserts the key string of the clicked emoji into the chat input at the cursor, leaving the
 * existing text and any selection in place.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Editable;

import com.bratetix.commonapp.module.message.chat.adapter.EmojiAdapter;
import com.bratetix.commonapp.module.message.chat.emoji.PlistQqEmojiInfo;

/**
 * 选中的表情以 [名字] 插入到输入框光标处
 */
class EmojiSelectListener implements EmojiAdapter.OnEmojiClickListener {
    final ChatFragment fragment;

    EmojiSelectListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmojiClick(PlistQqEmojiInfo info) {
        Editable text = fragment.inputEdit.getText();
        // getSelectionStart returns -1 when the field has no cursor; clamping it to 0 inserts at
        // the start instead of passing a negative index to insert.
        int start = Math.max(fragment.inputEdit.getSelectionStart(), 0);
        text.insert(start, info.key);
    }
}
