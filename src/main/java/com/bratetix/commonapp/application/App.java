package com.bratetix.commonapp.application;

import android.app.Activity;
import android.content.Intent;

import com.bratetix.commonbase.application.abs.AbsApp;
import com.bratetix.commonbase.config.AppConfig;

import java.util.List;

/**
 * The application: sets up the storage paths, starts the background AppService and gives the
 * screens the open activities through the stack kept by AbsApp.
 */
public class App extends AbsApp {
    private static App app;
    private final SendLimiter sendLimiter = new SendLimiter();
    private final RuntimeFlags runtimeFlags = new RuntimeFlags();

    public static App getApp() {
        return app;
    }

    public static App getInstance() {
        return app;
    }

    public static App i() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set after super.onCreate; the static getters return null until then.
        app = this;
        AppConfig.init(this);
        // The background service is started on every process start.
        startService(new Intent(this, AppService.class));
    }

    public List<Activity> getActivityList() {
        return getActivityStack();
    }

    /**
     * Closes every open screen. With killProcess the background service is stopped and the
     * process ends as well.
     */
    public void exitApp(boolean killProcess) {
        finishAllActivities();
        if (killProcess) {
            // The service is stopped before the process is killed.
            stopService(new Intent(this, AppService.class));
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    public SendLimiter getSendLimiter() {
        return sendLimiter;
    }

    public RuntimeFlags getRuntimeFlags() {
        return runtimeFlags;
    }

    /**
     * Flags that live as long as the process.
     */
    public static class RuntimeFlags {
        // set when a registration has just finished
        public boolean registered;
    }

    /**
     * Shared rate limit for sends: one send per interval.
     */
    public static class SendLimiter {
        /**
         * One limiter for the whole app, so all senders share a single interval. 0 means nothing
         * has been sent yet.
         */
        private long lastSendMs;

        /**
         * True, and the send is counted, when at least intervalSeconds have passed since the
         * last counted send.
         */
        public synchronized boolean canSend(int intervalSeconds) {
            long now = System.currentTimeMillis();
            // The first send always passes. The product uses a long to avoid int overflow. With
            // interval 3 and the last send at 10 000 ms, a send at 12 500 is refused and one at 13
            // 000 passes. A refused call does not move the timer.
            if (lastSendMs > 0 && now - lastSendMs < intervalSeconds * 1000L) {
                return false;
            }
            lastSendMs = now;
            return true;
        }
    }
}
