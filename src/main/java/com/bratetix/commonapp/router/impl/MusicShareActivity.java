/*
 * Reads the playing item and the mix volume from the intent, sets the volume bar and play button
 * from them, and opens the local tab. Taps and volume drags become MusicControlData events on the
 * bus, each carrying a command type and the current volume. Both tab fragments are created on
 * first use and kept in fields, so switching tabs reuses them rather than rebuilding them. The
 * playing item and the volume are this page's own state and change as the user acts.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.room.extra.music.playlist.MusicControlData;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.CloudListFragment;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicLocalFragment;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local.MusicPlayItem;

import org.greenrobot.eventbus.EventBus;

/**
 * The anchor's music: his play list and the cloud songs, with pause / play, next and the volume
 * of the music mixed into the room ("MUSICPLAYING" the song playing, "AUDIOMIXVOLUMN" 0-1).
 * The commands go to the room as MusicControlData.
 */
public class MusicShareActivity extends BaseRouterActivity implements SeekBar.OnSeekBarChangeListener {
    private MusicPlayItem playing;
    /**
     * Ranges from 0 to 1 and maps onto the bar's 0-100 progress; it is 1 when the extra is absent.
     */
    private float volume = 1f;
    private TextView playView;
    private SeekBar volumeBar;
    private Fragment localFragment;
    private Fragment cloudFragment;

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // May be null when nothing is playing, in which case play taps do nothing.
        playing = (MusicPlayItem) intent.getSerializableExtra("MUSICPLAYING");
        volume = intent.getFloatExtra("AUDIOMIXVOLUMN", 1f);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_music_share);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        playView = findViewById(R.id.tv_play);
        volumeBar = findViewById(R.id.sb_volume);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_tab_local).setOnClickListener(this);
        findViewById(R.id.tv_tab_cloud).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        playView.setOnClickListener(this);
        volumeBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Scales 0-1 to the bar's range, e.g. 0.35 becomes 35; the cast truncates, so 0.356 also
        // becomes 35.
        volumeBar.setProgress((int) (volume * 100));
        refreshPlayView();
        showTab(true);
    }

    private void refreshPlayView() {
        // The label names the action the next tap will perform: pause while playing, play when
        // paused or when nothing is playing.
        playView.setText(playing != null && !playing.ispause ? R.string.music_pause : R.string.music_play);
    }

    private void showTab(boolean local) {
        if (local && localFragment == null) {
            localFragment = new MusicLocalFragment();
        } else if (!local && cloudFragment == null) {
            cloudFragment = new CloudListFragment();
        }
        // replace swaps the single fragment in the container. commitAllowingStateLoss lets the
        // switch go through even after the state has been saved, though such a switch may then not
        // be restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, local ? localFragment : cloudFragment).commitAllowingStateLoss();
    }

    private void sendControl(int type) {
        MusicControlData data = new MusicControlData();
        data.type = type;
        // Every command carries the current volume, not only the volume command.
        data.volumn = volume;
        EventBus.getDefault().post(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_tab_local) {
            showTab(true);
        } else if (id == R.id.tv_tab_cloud) {
            showTab(false);
        } else if (id == R.id.tv_next) {
            // The command types sent here are 0 pause, 1 play, 2 next and 3 volume.
            sendControl(2);
        } else if (id == R.id.tv_play && playing != null) {
            // Pausing flips the shared item too: the room reads ispause from the same object.
            boolean pause = !playing.ispause;
            playing.ispause = pause;
            // The flag is flipped first, so a playing item (ispause false) sends 0 and then shows
            // play.
            sendControl(pause ? 0 : 1);
            refreshPlayView();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags send a command. The setProgress in initData can also fire this callback,
        // and fromUser keeps that from posting a volume change.
        if (fromUser) {
            // For example, progress 60 gives 0.6.
            volume = progress / 100f;
            sendControl(3);
        }
    }

    /**
     * Only progress changes are used; the two tracking callbacks exist because the listener
     * interface requires them.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
