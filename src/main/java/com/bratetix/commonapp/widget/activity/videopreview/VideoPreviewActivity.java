/*
 * Plays the video whose path or URL comes in the "PATH" extra that start puts in, restarting it
 * each time it ends, until the back button closes the screen. A screen opened without a path
 * closes at once, and playback is stopped when the screen is destroyed.
 */
package com.bratetix.commonapp.widget.activity.videopreview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;

/**
 * Plays a video (a local path or a URL) full screen, over and over, until the user goes back.
 */
public class VideoPreviewActivity extends BaseTitleActivity {
    private String path;
    private VideoView videoView;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, VideoPreviewActivity.class);
        intent.putExtra("PATH", path);
        activity.startActivity(intent);
    }

    @Override
    protected void onParseIntent(Intent intent) {
        path = intent.getStringExtra("PATH");
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_video_preview);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        videoView = (VideoView) findViewById(R.id.vv_video);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // An intent not built by start carries no path, so the screen ends here instead of showing
        // an empty player.
        if (path == null) {
            finish();
            return;
        }
        videoView.setVideoPath(path);
        // Starting again on completion is what makes the video loop.
        videoView.setOnCompletionListener(mp -> videoView.start());
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Releases the player before the screen goes.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
