/*
 * Handles the outcome of the microphone permission request. If it is denied, a tip is shown and
 * the text input stays. If it is granted, the keyboard is hidden and the input bar switches to
 * hold-to-talk mode.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.View;

import com.bratetix.commonapp.R;

import io.reactivex.functions.Consumer;

/**
 * 得到录音权限后把输入栏换成"按住说话"
 */
class RecordVoiceAction implements Consumer<Boolean> {
    final ChatFragment fragment;

    RecordVoiceAction(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean granted) {
        // Without permission nothing in the bar changes.
        if (!granted) {
            fragment.showToastShort(fragment.getString(R.string.chat_record_permission_tip));
            return;
        }
        fragment.hideSoftInput(fragment.getActivity(), fragment.inputEdit);
        // INVISIBLE rather than GONE keeps each view's space, so the bar does not shift when the
        // voice button appears.
        fragment.voiceIcon.setVisibility(View.INVISIBLE);
        fragment.inputIcon.setVisibility(View.VISIBLE);
        fragment.inputEdit.setVisibility(View.INVISIBLE);
        // sendIcon can be null, so it is checked before use.
        if (fragment.sendIcon != null) {
            fragment.sendIcon.setVisibility(View.INVISIBLE);
        }
        fragment.voiceTextView.setVisibility(View.VISIBLE);
    }
}
