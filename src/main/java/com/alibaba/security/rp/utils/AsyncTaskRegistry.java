/*
 * Keeps one shared map from a path string to an OSSAsyncTask, so code that starts a task can
 * register it and other code can look it up, list every entry or drop it by path. Each access
 * locks on the map itself.
 */
package com.alibaba.security.rp.utils;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AsyncTaskRegistry {
    private static AsyncTaskRegistry instance;

    private AsyncTaskRegistry() {
        tasks = new HashMap<>();
    }

    /**
     * The instance is created lazily on the first call, and later calls return the same object.
     */
    public static AsyncTaskRegistry getInstance() {
        if (null == instance) {
            instance =  new AsyncTaskRegistry();
        }

        return instance;
    }

    private HashMap<String, OSSAsyncTask> tasks;

    /**
     * Returns the map's own entry view rather than a copy, so it reflects later register and
     * unregister calls.
     */
    public Set<Map.Entry<String, OSSAsyncTask>> getEntries() {
        synchronized (tasks) {
           return tasks.entrySet();
        }
    }

    public void clearAll() {
        synchronized (tasks) {
            tasks.clear();
        }
    }

    public void register(String path, OSSAsyncTask task) {
        synchronized (tasks) {
            // A null path or task is ignored, and a repeated path replaces the earlier task.
            if (null == path || null == task) {
                return;
            }
            tasks.put(path, task);
        }
    }

    public void unregister(String path) {
        synchronized (tasks) {
            if (!tasks.containsKey(path)) {
                return;
            }

            tasks.remove(path);
        }
    }

    public OSSAsyncTask get(String path) {
        synchronized (tasks) {
            if (!tasks.containsKey(path)) {
                return null;
            }

            return tasks.get(path);
        }
    }
}
