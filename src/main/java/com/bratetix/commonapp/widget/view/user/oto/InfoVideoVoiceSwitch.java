/*
 * Keeps one boolean for the chosen tab and mirrors it into the two tabs' selected states, so the
 * shared background selector shows the choice. A click compares the tapped tab with the current
 * mode. Only a real change updates the tabs and tells the listener, so tapping the tab that is
 * already chosen does nothing.
 */
package com.bratetix.commonapp.widget.view.user.oto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;

/**
 * Two tabs on a one-to-one profile, "Video" and "Voice", picking which introduction is shown;
 * video is picked at first.
 */
public class InfoVideoVoiceSwitch extends LinearLayout implements View.OnClickListener {
    private final TextView videoTab;
    private final TextView voiceTab;
    /**
     * False means video. It starts false, which is why update() in the constructor selects the
     * video tab.
     */
    private boolean voiceMode;
    private SwitchListener listener;

    public InfoVideoVoiceSwitch(Context context) {
        this(context, null);
    }

    public InfoVideoVoiceSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        videoTab = new TextView(context);
        voiceTab = new TextView(context);
        videoTab.setText(R.string.oto_tab_video);
        voiceTab.setText(R.string.oto_tab_voice);
        videoTab.setBackgroundResource(R.drawable.selector_tab_bg);
        voiceTab.setBackgroundResource(R.drawable.selector_tab_bg);
        addView(videoTab);
        addView(voiceTab);
        videoTab.setOnClickListener(this);
        voiceTab.setOnClickListener(this);
        update();
    }

    public boolean isVoiceMode() {
        return voiceMode;
    }

    public void setListener(SwitchListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the voice tab counts as the video tab.
        boolean voice = v == voiceTab;
        if (voice == voiceMode) {
            return;
        }
        voiceMode = voice;
        update();
        // The listener is optional; with none set, the tabs still switch.
        if (listener != null) {
            listener.onModeChanged(voiceMode);
        }
    }

    private void update() {
        videoTab.setSelected(!voiceMode);
        voiceTab.setSelected(voiceMode);
    }

    /**
     * A class with an empty default, so an instance used as it is ignores every mode change.
     */
    public static class SwitchListener {
        public void onModeChanged(boolean voiceMode) {
        }
    }
}
