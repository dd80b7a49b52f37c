package com.alibaba.security.biometrics.face.auth.util;

import android.content.Context;

/**
 * 显示工具
 */
public class DisplayUtil {
    /**
     * Rotation mode runs the check on the back camera (devices held by someone else); off unless
     * set.
     */
    private static boolean rotationMode;

    public static boolean isRotationMode() {
        return rotationMode;
    }

    public static void setRotationMode(boolean on) {
        rotationMode = on;
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
