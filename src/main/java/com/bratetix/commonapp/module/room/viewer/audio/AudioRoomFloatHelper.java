/*
 * Adds one float view to the window manager as an overlay and removes it again. The view is kept
 * in a static field that both methods share, and it is also handed to AudioRoomManager so the
 * manager can reach it. A second show call only rebinds the view already shown. Stopping clears
 * the field and the manager's reference after the view is removed.
 */
package com.bratetix.commonapp.module.room.viewer.audio;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;

/**
 * Puts the voice room's float view over other apps and takes it away. Without the overlay
 * permission nothing is shown.
 */
public class AudioRoomFloatHelper {
    /**
     * The single overlay view, or null when none is shown; non-null means it has been added to the
     * window manager.
     */
    private static AudioRoomFloatView floatView;

    /**
     * Returns false only when the overlay permission is checked and missing; returns true both
     * when it rebinds an existing view and when it adds a new one.
     */
    public static boolean showFloat(Context context, String picPath, String name) {
        if (floatView != null) {
            floatView.bind(picPath, name);
            return true;
        }
        // The permission is checked only on Android 6.0 (API 23) and later; on earlier versions
        // the view is added without this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
            return false;
        }
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the view to the end edge, centred vertically; FLAG_NOT_FOCUSABLE keeps key focus
        // with the window below.
        lp.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        floatView = new AudioRoomFloatView(context.getApplicationContext());
        floatView.bind(picPath, name);
        AudioRoomManager.getInstance().setFloatView(floatView);
        wm.addView(floatView, lp);
        return true;
    }

    /**
     * Does nothing when no view is shown; otherwise removes the view, then clears both references.
     */
    public static void stopFloat(Context context) {
        if (floatView == null) {
            return;
        }
        WindowManager wm = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wm.removeView(floatView);
        floatView = null;
        AudioRoomManager.getInstance().setFloatView(null);
    }
}
