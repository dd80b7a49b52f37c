// Stand-in for the KSY video player's com.ksyun.media.player.KSYTextureView: not the real library.
// A TextureView that keeps the player's state; it decodes nothing, so once its source opens (a file that is there, a
// server that answers) it reports prepared with a video of 0x0, as a player does once it has opened its source.
package com.ksyun.media.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.IOException;

public class KSYTextureView extends TextureView implements IMediaPlayer {
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnVideoSizeChangedListener onVideoSizeChangedListener;
    private String dataSource;
    private boolean playing;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT = 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnVideoSizeChangedListener(IMediaPlayer.OnVideoSizeChangedListener listener) {
        onVideoSizeChangedListener = listener;
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
    }

    public void setDataSource(String path) throws IOException {
        dataSource = path;
    }

    public void setDataSource(Context context, Uri uri) throws IOException {
        dataSource = uri.toString();
    }

    /**
     * Both timeouts are ignored here, where the real player uses them; the open check in
     * prepareAsync always waits up to 3 s for a server.
     */
    public void setTimeout(int prepareTimeout, int readTimeout) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setLooping(boolean looping) {
    }

    public void setPlayerMute(int mute) {
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setRotateDegree(int degree) {
    }

    public void runInBackground(boolean mute) {
    }

    public void runInForeground() {
    }

    public void prepareAsync() {
        String source = dataSource;
        new Thread(() -> {
            // A source that does not open gets no callback here, not even an error.
            if (source != null && opens(source)) {
                new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
                    if (source.equals(dataSource) && onPreparedListener != null) {// not reset meanwhile
                        onPreparedListener.onPrepared(this);
                    }
                });
            }
        }).start();
    }

    /** Whether the source opens: a file that is there, or a server that takes the connection (a live stream's, say). */
    private static boolean opens(String source) {
        try {
            java.net.URI uri = java.net.URI.create(source);
            if (uri.getHost() == null) {
                return new java.io.File(uri.getPath()).exists();
            }
            int port = uri.getPort() >= 0 ? uri.getPort() : "rtmp".equals(uri.getScheme()) ? 1935 : "https".equals(uri.getScheme()) ? 443 : 80;
            try (java.net.Socket socket = new java.net.Socket()) {
                socket.connect(new java.net.InetSocketAddress(uri.getHost(), port), 3000);
                return true;
            }
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
    }

    public void start() {
        playing = dataSource != null;
    }

    public void pause() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
        dataSource = null;
    }

    public void release() {
        reset();
    }
}
