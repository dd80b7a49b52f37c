package com.alibaba.security.biometrics.face.auth.util;

import android.content.Context;
import android.os.Process;

/**
 * 权限工具
 */
public class PermissionUtil {
    /**
     * PackageManager.PERMISSION_GRANTED (0) when this app holds the permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
