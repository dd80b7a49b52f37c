/*
 * Plays short raw sound resources through one MediaPlayer on a dedicated handler thread, holding
 * each new sound back until the previous one's expected time has passed. playWithDelay computes
 * that wait from the shared startTime and playDuration, overwrites both with the new sound's
 * estimate, then posts playResource after the wait. playResource swaps the estimate for the
 * player's real duration and restarts the clock, so later waits follow actual playback. While
 * muted, both play methods return 0 without playing.
 */
package com.alibaba.security.biometrics.face.auth.callback;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.alibaba.security.biometrics.face.auth.detect.ErrorReporter;
import com.alibaba.security.biometrics.facelivenesssdk.R;
import com.alibaba.security.biometrics.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 声音播放器
 *
 */
public class MediaSoundPlayer implements SoundPlayer {
    protected Context context;
    protected HandlerThread playThread;
    protected Handler handler;
    protected boolean muted = false;
    protected MediaPlayer player;
    protected AssetFileDescriptor assetFd;
    protected int resourceId;       //最后一个播放的声音
    protected ArrayList<Integer> history = new ArrayList<Integer>();
    /**
     * playDuration and startTime together mark when the current sound ends; playWithDelay writes
     * them on the caller's thread and playResource on the handler thread.
     */
    private int playDuration;
    private long startTime;

    public MediaSoundPlayer(Context context) {
        this.context = context;
        // Playback runs on this looper, so the blocking prepare() in playResource does not hold up
        // the caller.
        playThread = new HandlerThread("face-sound-play-thread");
        playThread.start();
        handler = new Handler(playThread.getLooper());
        // Used as is only below KITKAT; from KITKAT on, playResource replaces it on every call.
        player = new MediaPlayer();
    }

    /**
     * 延迟播放
     *
     * @param resid 资源Id
     */
    @Override
    public int playWithDelay(final int resid) {
        if (isMuted()) {
            return 0;
        }
        // Read before startTime and playDuration are overwritten, so the wait reflects the
        // previous sound.
        long delayTime = getRemainPlayTime();
        LogUtil.d("=play delayTime=" + delayTime);
        // Anchored at now although playback starts after the delay; playResource resets it when
        // the sound actually starts.
        startTime = System.currentTimeMillis();
        playDuration = getResourceDuration(resid);
        if (delayTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    playResource(resid, null);
                }
            }, delayTime);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    playResource(resid, null);
                }
            });
        }
        // Example: previous 1600 ms sound started 1000 ms ago gives a 600 ms delay; then face_good
        // returns 600 + 720 = 1320.
        return (int) (playDuration + delayTime);
    }

    /**
     * play
     *
     * @param resid    资源id
     * @param listener 静音时调用的回调
     * @return 声音时长
     */
    public int playResource(final int resid, final PlaybackCallback listener) {
        LogUtil.d("=play:resid=" + resid);
        try {
            if (isMuted()) {
                LogUtil.d("isMuted");
                if (listener != null) {
                    listener.onFinished();
                }
                return 0;
            }
            //获取播放音乐的时间
            playDuration = getResourceDuration(resid);

            this.resourceId = resid;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                release();
                player = MediaPlayer.create(context, resid);
            }

            if (null != player) {
                if (player.isPlaying()) {
                    player.pause();
                }

                // Returns the player to idle so the data source can be set again from the raw
                // descriptor.
                player.reset();

                try {
                    // Closes a descriptor left open by a sound that never completed, since only
                    // the completion listener closes it otherwise.
                    if (null != assetFd) {
                        assetFd.close();
                    }
                    assetFd = context.getResources().openRawResourceFd(resid);
                    player.setDataSource(assetFd.getFileDescriptor(), assetFd.getStartOffset(), assetFd.getLength());

                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            try {
                                if (assetFd != null) {
                                    assetFd.close();
                                    // Cleared so the next call does not close it a second time.
                                    assetFd = null;
                                }

                            } catch (IOException e) {
                                LogUtil.e(e.toString());
                            }
                        }
                    });

                    player.prepare();
                    player.start();
                    // Restarts the clock at real playback, and the real duration below replaces
                    // the estimate.
                    startTime = System.currentTimeMillis();
                    //获取播放音乐的时间
                    playDuration = player.getDuration();
                    LogUtil.i("media time t:" + playDuration);
                } catch (Throwable e) {
                    ErrorReporter.getInstance().report(e);
                    LogUtil.e("faild to play " + e.toString());
                }
            }
            return playDuration;
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
            LogUtil.e("faild to play:resid=" + resid);
        }
        return 0;
    }

    public int getResourceDuration(int soundResId) {
        // Estimates in milliseconds; any unlisted resource is assumed to last 200 ms.
        int duration = 200;
        if (soundResId == R.raw.face_very_good) {
            duration = 1600;
        } else if (soundResId == R.raw.face_good) {
            duration = 720;
        } else if (soundResId == R.raw.face_pitch_up) {
            duration = 1620;
        } else if (soundResId == R.raw.face_open_mouth) {
            duration = 1350;
        } else if (soundResId == R.raw.face_yaw_left_right) {
            duration = 1600;
        } else if (soundResId == R.raw.face_blink) {
            duration = 1400;
        } else if (soundResId == R.raw.face_ding) {
            duration = 200;
        }
        return duration;
    }


    @Override
    public void stop() {
        // Reset runs even when nothing is playing, leaving the player idle for the next resource.
        if (isPlaying()) {
            player.pause();
            player.stop();
        }
        if (null != player) {
            player.reset();
        }
    }

    @Override
    public void setMuted(boolean isMuted) {
        muted = isMuted;
        if (muted) {
            // Runnables already posted still run, but playResource returns 0 for them while muted.
            stop();
        }
    }

    @Override
    public void release() {
        if (null != player) {
            player.setOnCompletionListener(null);
            player.reset();
            player.release();
            // Null marks the player as released; stop, isPlaying and playResource check for it.
            player = null;
        }
    }

    @Override
    public boolean isMuted() {
        return muted;
    }

    public long getRemainPlayTime() {
        long remainTime = 0;
        long currTime = System.currentTimeMillis();
        // Example: 1600 ms sound started 1000 ms ago leaves 600; a negative result means it
        // already ended.
        remainTime = playDuration + startTime - currTime;
        if (remainTime < 0 || remainTime > 3000) {
            //超出范围的剩余时间视为无效，按0计算
            remainTime = 0;
        }
        LogUtil.d("=play getRemainPlayTime remainTime=" + remainTime + ",playtime=" + playDuration + ",playBeginTime=" + startTime);
        return remainTime;
    }

    public boolean isPlaying() {
        boolean isPlaying = false;
        try {
            // Any exception from the player is reported as not playing.
            isPlaying = (null != player) && player.isPlaying();
        } catch (Throwable e) {
        }
        return isPlaying;
    }
}
