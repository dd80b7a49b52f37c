/*
 * Process-wide helper that runs chat background tasks one at a time on a single thread and can
 * cancel the latest one.
 */
package com.bratetix.commonapp.module.message.chat;

import android.app.Activity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 聊天页的后台小任务，一次一个；关闭聊天页时取消还没做完的。
 */
public class TaskHelper {
    private static TaskHelper instance;
    /**
     * A single thread runs submitted tasks one by one in submission order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Future<?> current;

    public static synchronized TaskHelper getInstance() {
        if (instance == null) {
            instance = new TaskHelper();
        }
        return instance;
    }

    //activity 已关闭时不再执行
    public synchronized void execute(Activity activity, Runnable task) {
        // A null or finishing activity drops the task without notice.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the latest future is kept, so cancel reaches just that task and not earlier queued
        // ones.
        current = executor.submit(task);
    }

    public synchronized void cancel() {
        if (current != null) {
            // true interrupts the task if it is already running.
            current.cancel(true);
            current = null;
        }
    }
}
