/*
 * Drives hold-to-talk. A press starts recording and stores the press height. A move switches
 * cancel mode when the finger has slid up more than the button's height. Release stops or cancels
 * the recording on that same test.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.MotionEvent;
import android.view.View;

/**
 * 按住说话：按下开始录音，上滑超过按钮高度时松开取消，否则松开发送
 */
class VoiceTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    VoiceTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // rawY is in screen coordinates and grows downward. Example: pressed at 1000, now at 850,
        // button 120 high: 150 > 120, so cancel is true.
        boolean cancel = fragment.touchDownY - event.getRawY() > v.getHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stored only on a press, so each later move and the release measure from this
                // point.
                fragment.touchDownY = event.getRawY();
                fragment.isRecording = true;
                v.setPressed(true);
                fragment.voiceRecordView.startRecord();
                break;
            case MotionEvent.ACTION_MOVE:
                fragment.voiceRecordView.setCancelMode(cancel);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                fragment.isRecording = false;
                v.setPressed(false);
                // A system cancel always discards the recording, even without an upward slide.
                if (cancel || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    fragment.voiceRecordView.cancelRecord();
                } else {
                    fragment.voiceRecordView.stopRecord();
                }
                break;
        }
        // Consuming every event keeps the whole gesture on this view until release.
        return true;
    }
}
