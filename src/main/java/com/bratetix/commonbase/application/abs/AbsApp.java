package com.bratetix.commonbase.application.abs;

import android.app.Activity;
import android.app.Application;

import java.util.Stack;

/**
 * Base application: keeps the stack of open activities (pushed in AbsActivity.onCreate, removed
 * in onDestroy) and counts the started ones, so the app knows whether it is in the foreground.
 */
public abstract class AbsApp extends Application {
    private static AbsApp instance;
    private final Stack<Activity> activityStack = new Stack<>();
    private int startedCount = 0;

    public static AbsApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so getInstance returns null until the application's onCreate has run.
        instance = this;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each activity at most once and moves a re-added one to the top.
        activityStack.remove(activity);
        activityStack.push(activity);
    }

    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The top of the stack is the activity created last.
     */
    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public void onActivityStart(Activity activity) {
        startedCount++;
    }

    public void onActivityStop(Activity activity) {
        // Never goes below zero, even for a stop with no matching start.
        if (startedCount > 0) {
            startedCount--;
        }
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    /**
     * Finishes every open activity, newest first, and empties the stack.
     */
    public void finishAllActivities() {
        // Pops before finishing, so the stack is empty at once; the later removeActivity from
        // onDestroy finds nothing.
        while (!activityStack.isEmpty()) {
            Activity activity = activityStack.pop();
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
