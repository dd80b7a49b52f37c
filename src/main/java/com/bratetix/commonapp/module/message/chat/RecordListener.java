/*
 * Handles the results of the voice recorder. A finished recording is sent through the chat
 * manager. A recording that is too short or fails shows a short toast with its own message.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.chat.VoiceRecordView;

/**
 * 录音结束后发出语音（时长按毫秒存）；太短或出错时提示
 */
class RecordListener extends VoiceRecordView.Listener {
    final ChatFragment fragment;

    RecordListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordDone(String path, int seconds) {
        // Multiplying by 1000L does the arithmetic in long, so a 5-second clip becomes 5000 ms
        // with no int overflow on long clips.
        fragment.chatManager.sendVoiceAsync(path, seconds * 1000L);
    }

    @Override
    public void onRecordTooShort() {
        fragment.showToastShort(fragment.getString(R.string.chat_record_too_short));
    }

    @Override
    public void onRecordError() {
        fragment.showToastShort(fragment.getString(R.string.chat_record_error));
    }
}
