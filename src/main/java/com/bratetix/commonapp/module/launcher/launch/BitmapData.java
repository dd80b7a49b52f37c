package com.bratetix.commonapp.module.launcher.launch;

import android.graphics.Bitmap;

/**
 * Holds the decoded image; posted on EventBus once the background task has loaded it.
 */
class BitmapData {
    /**
     * Null until the background task fills it in.
     */
    Bitmap bitmap;
}
