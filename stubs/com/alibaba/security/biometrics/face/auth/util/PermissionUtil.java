// Stand-in for the face-liveness SDK's PermissionUtil (permission helpers): not the real library.
package com.alibaba.security.biometrics.face.auth.util;

import android.content.Context;
import android.os.Process;

public class PermissionUtil {
    /**
     * PackageManager.PERMISSION_GRANTED (0) when this app holds the permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
