/*
 * Counts down by reposting one Runnable on a main-thread Handler. Each run measures the time left
 * against SystemClock.elapsedRealtime, so a late run does not push the finish back. start resets
 * the end time and posts the first run at once. cancel removes any pending run.
 */
package lib.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onStart, then onTick every interval with the time left, then
 * onFinish; cancel (or stop) ends it without onFinish.
 */
public abstract class CountDownTimer {
    private final long millisInFuture;
    private final long countDownInterval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long stopTimeInFuture;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTimeInFuture - SystemClock.elapsedRealtime();
            if (left <= 0) {
                onFinish();
                return;
            }
            onTick(left);
            // Example: 10000 ms at 3000 ms steps ticks with about 10000, 7000, 4000 and 1000 left,
            // then waits only 1000, and the next run calls onFinish.
            handler.postDelayed(this, Math.min(left, countDownInterval));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void onStart() {
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public synchronized CountDownTimer start() {
        handler.removeCallbacks(tick);
        stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
        onStart();
        handler.post(tick);
        return this;
    }

    public synchronized void cancel() {
        handler.removeCallbacks(tick);
    }

    public void stop() {
        cancel();
    }
}
