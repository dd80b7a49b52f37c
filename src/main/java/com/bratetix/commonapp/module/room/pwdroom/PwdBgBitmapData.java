/*
 * Carries one decoded background bitmap, which the two background loaders post on EventBus.
 */
package com.bratetix.commonapp.module.room.pwdroom;

import android.graphics.Bitmap;

public class PwdBgBitmapData {
    public Bitmap bitmap;
}
