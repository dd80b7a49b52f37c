/*
 * startRecord opens a MediaRecorder that writes AMR to a new cache file and shows the panel. A
 * non-null recorder is the recording state that every other call checks. stopRecord, cancelRecord
 * and the time-limit Runnable all end through release, which cancels the timer, stops and frees
 * the recorder, and hides the panel. Only stopRecord and a failed start report to the listener;
 * cancelRecord deletes the file silently.
 */
package com.bratetix.commonapp.widget.view.chat;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

import java.io.File;

/**
 * The panel shown while a chat voice message is held to record. Recording ends with stopRecord
 * (the message is kept if it lasted at least a second), with cancelRecord (dropped), or by
 * itself after a minute.
 */
public class VoiceRecordView extends LinearLayout {
    public static final int MAX_SECONDS = 60;
    private final TextView hintView;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private Listener listener;

    /**
     * Posted for MAX_SECONDS when recording starts. When it fires, the take ends as a normal stop,
     * so a full minute is kept.
     */
    private final Runnable timeLimit = new Runnable() {
        @Override
        public void run() {
            stopRecord();
        }
    };

    public VoiceRecordView(Context context) {
        this(context, null);
    }

    public VoiceRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        hintView = new TextView(context);
        addView(hintView);
        setVisibility(GONE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    public void startRecord() {
        if (recorder != null) {
            return;
        }
        // A timestamped name keeps each take in its own file under the cache directory.
        file = new File(getContext().getCacheDir(), "voice_" + System.currentTimeMillis() + ".amr");
        recorder = new MediaRecorder();
        // MediaRecorder needs the source, format, encoder and output file set in this order before
        // prepare and start.
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // release also calls stop on a recorder that never started. The runtime exception this
            // throws is caught there, and the partial file is then removed.
            release();
            file.delete();
            if (listener != null) {
                listener.onRecordError();
            }
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        setCancelMode(false);
        setVisibility(VISIBLE);
        // release removes this callback, so a limit left over from one take cannot end a later one
        // early.
        postDelayed(timeLimit, MAX_SECONDS * 1000L);
    }

    /**
     * Shows "release to cancel" while the finger has moved off the record button.
     */
    public void setCancelMode(boolean cancel) {
        hintView.setText(cancel ? R.string.voice_record_release_cancel : R.string.voice_record_slide_cancel);
    }

    public void stopRecord() {
        if (recorder == null) {
            return;
        }
        // Truncates to whole seconds: 999 ms gives 0 and counts as too short, while 1500 ms gives
        // 1.
        int seconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        release();
        if (seconds < 1) {
            file.delete();
            if (listener != null) {
                listener.onRecordTooShort();
            }
        } else if (listener != null) {
            // Capped at MAX_SECONDS because the limit callback can run slightly after 60 s.
            listener.onRecordDone(file.getAbsolutePath(), Math.min(seconds, MAX_SECONDS));
        }
    }

    public void cancelRecord() {
        if (recorder == null) {
            return;
        }
        release();
        file.delete();
    }

    private void release() {
        // Cancels the pending limit first, so it cannot stop a recording started later.
        removeCallbacks(timeLimit);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // nothing was recorded
        }
        recorder.release();
        recorder = null;
        setVisibility(GONE);
    }

    public static class Listener {
        public void onRecordDone(String path, int seconds) {
        }

        public void onRecordTooShort() {
        }

        public void onRecordError() {
        }
    }
}
