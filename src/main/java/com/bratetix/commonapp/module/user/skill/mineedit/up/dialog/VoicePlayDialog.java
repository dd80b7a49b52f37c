/*
 * A bottom dialog with play, record-again and cancel buttons. The caller sets the voice path and
 * listener before the user taps. Every tap goes through onClick: play uses the shared
 * MediaPlayerUtil instance and leaves the dialog open, while the other buttons stop playback and
 * close it.
 */
package com.bratetix.commonapp.module.user.skill.mineedit.up.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.base.dialog.BaseDialog;

import lib.util.MediaPlayerUtil;

/**
 * Plays a recorded voice; the user may record it again. Closing the dialog stops the voice.
 */
public class VoicePlayDialog extends BaseDialog {
    private TextView playView;
    private TextView recordView;
    private TextView cancelView;
    private String voicePath;
    private VoiceListener listener;

    /**
     * The default does nothing, so callers override only what they need.
     */
    public static class VoiceListener {
        public void onReRecord() {
        }
    }

    public VoicePlayDialog(Context context) {
        super(context);
    }

    public void setListener(VoiceListener listener) {
        this.listener = listener;
    }

    /**
     * May stay null; then the play button does nothing.
     */
    public void setVoicePath(String voicePath) {
        this.voicePath = voicePath;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_voice_play);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        playView = (TextView) findViewById(R.id.tv_play);
        recordView = (TextView) findViewById(R.id.tv_record);
        cancelView = (TextView) findViewById(R.id.tv_cancel);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Anchors the window to the bottom of the screen.
        initWindow(1f, 0f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The dialog handles all three buttons itself, telling them apart by view id in onClick.
        playView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_play) {
            // Play keeps the dialog open so it can be tapped again; with no path set the tap is
            // ignored.
            if (voicePath != null) {
                MediaPlayerUtil.getInstance().play(voicePath);
            }
            return;
        }
        // Record and cancel both stop playback first, so no voice keeps playing after the dialog
        // closes or while a new one is recorded.
        MediaPlayerUtil.getInstance().stop();
        // The listener runs before cancel(); with no listener set, record only closes the dialog.
        if (id == R.id.tv_record && listener != null) {
            listener.onReRecord();
        }
        cancel();
    }
}
