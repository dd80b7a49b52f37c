/*
 * Plays one sound at a time through a single shared MediaPlayer, and reads a file's duration
 * without playing it. play stops and releases any earlier player, then prepares the new one
 * asynchronously; the prepared, completion and error callbacks drive the listener, and a
 * main-thread runnable reports the position each second while sound plays. stop is the one place
 * that cancels the ticks and releases the player, and every ending path goes through it. The
 * listener is a single field, so setListener replaces the previous one.
 */
package lib.util;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * One shared player for short sounds; a new play stops the one before. The listener hears of the
 * sound being ready, its position once a second, its end and errors.
 */
public class MediaPlayerUtil {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static MediaPlayerUtil instance;

    /**
     * Bound to the main looper, so update and the listener's onUpdate run on the main thread
     * whichever thread calls play.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private OnMediaListener listener;
    /**
     * Posts itself again after 1000 ms only while the player is playing, so the chain ends by
     * itself once playback pauses, ends or the player is released.
     */
    private final Runnable update = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onUpdate(player.getCurrentPosition());
                }
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized MediaPlayerUtil getInstance() {
        if (instance == null) {
            instance = new MediaPlayerUtil();
        }
        return instance;
    }

    public void setListener(OnMediaListener listener) {
        this.listener = listener;
    }

    public void play(String path) {
        play(path, 1f);
    }

    public void play(final String path, float volume) {
        // Releases the previous player and cancels its ticks first, so two sounds never overlap
        // and an old update chain can't read the new player.
        stop();
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            mp.start();
            if (listener != null) {
                listener.onReady(path);
            }
            // The ticks start only once playback has begun; starting earlier would end the chain
            // at once because isPlaying is still false.
            handler.post(update);
        });
        player.setOnCompletionListener(mp -> {
            // The player is released before onComplete is called, so the listener may call play
            // again from inside the callback.
            stop();
            if (listener != null) {
                listener.onComplete(path);
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            stop();
            if (listener != null) {
                listener.onError(path);
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener and the caller hears onError only.
            return true;
        });
        try {
            player.setDataSource(path);
            player.setVolume(volume, volume);
            // Returns at once; the prepared or error listener above reports the outcome later.
            player.prepareAsync();
        } catch (Exception e) {
            // A bad path or source throws here before any callback is set up, so the player is
            // released and the error reported straight away.
            stop();
            if (listener != null) {
                listener.onError(path);
            }
        }
    }

    public void stop() {
        // Cancelled first so no tick runs against a player that is being released.
        handler.removeCallbacks(update);
        if (player != null) {
            try {
                // stop throws IllegalStateException on a player that was never prepared, such as
                // one still preparing; it is ignored so that release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    /**
     * Length of the sound file in ms, 0 when it cannot be read.
     */
    public static long getMediaTime(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // extractMetadata gives null when the file has no duration; parseLong then throws and
            // the catch returns 0.
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                // release has its own try so a failure while releasing cannot replace the value
                // already returned.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public interface OnMediaListener {
        void onReady(String path);

        void onUpdate(long time);

        void onComplete(String path);

        void onError(String path);
    }
}
