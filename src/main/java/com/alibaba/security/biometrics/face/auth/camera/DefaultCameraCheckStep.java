/*
 * Decides whether face capture can run on this device and records why it cannot. The checks run in
 * a fixed order: NEON support, then CPU ABI and x86 policy, then camera permission, then whether a
 * suitable camera exists. The first failure sets errorCode and stops the checks. getErrorCode
 * reports the code from the most recent check call, so it must be read after check.
 */
package com.alibaba.security.biometrics.face.auth.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.util.CpuUtil;
import com.alibaba.security.biometrics.face.auth.util.DisplayUtil;
import com.alibaba.security.biometrics.face.auth.util.PermissionUtil;
import com.alibaba.security.biometrics.util.LogUtil;

public class DefaultCameraCheckStep implements CameraCheckStep {
    private int errorCode;
    private Context context;

    public DefaultCameraCheckStep(Context context) {
        this.context = context;
    }

    private boolean runCheck(Bundle param) {
        boolean passed = false;
        // Resetting the code first means a passing run reports 0 rather than an earlier failure.
        errorCode = 0;
        // check器件支持
        if (!CpuUtil.supportNeon()) {
            errorCode = 170;
            LogUtil.i("!supportNEON()" + errorCode);
        } else {
            // CPU 架构判断
            LogUtil.d("Build.CPU_ABI:" + Build.CPU_ABI + ", Build.CPU_ABI2:" + Build.CPU_ABI2);
            boolean isSupportedAbi = "armeabi-v7a".equalsIgnoreCase(Build.CPU_ABI)
                    || "armeabi".equalsIgnoreCase(Build.CPU_ABI)
                    || "x86".equalsIgnoreCase(Build.CPU_ABI)
                    || "arm64-v8a".equalsIgnoreCase(Build.CPU_ABI);
            // Because && binds tighter than ||, this fails when the ABI is not listed, or when the
            // CPU is x86 and the bundle does not set KEY_SUPPORT_X86 to true. A null bundle counts
            // as not set, so an x86 device with a null bundle gets 154.
            if (!isSupportedAbi
                    || !(null != param && param.getBoolean("KEY_SUPPORT_X86", false)) && CpuUtil.isX86()) {
                errorCode = 154;
            } else if (!hasCameraPermission()) {
                // 相机权限判断
                errorCode = 102;
            } else if (isCameraAvailable(DisplayUtil.isRotationMode())) {
                // 检查Camera 可用性
                passed = true;
            } else {
                errorCode = 103;
            }
        }
        LogUtil.i("check mErrorCode:" + errorCode);
        return passed;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public boolean check(Bundle param) {
        return runCheck(param);
    }


    /**
     * Check Camera availability
     *
     * @return Camera availability
     */
    protected boolean isCameraAvailable(boolean isRotationMode) {
        LogUtil.d("checkBackCamera=" + isRotationMode);
        boolean cameraAvailable = false;
        int numCameras = 0;
        try {
            // The camera count is only queried when the SDK level is above 8. If parsing or the
            // query throws, the count stays 0 and the method returns false.
            if (Integer.parseInt(Build.VERSION.SDK) > 8) {
                numCameras = Camera.getNumberOfCameras();
            }
        } catch (Throwable e) {
            LogUtil.e(e.toString());
        }
        for (int camIdx = 0; camIdx < numCameras; camIdx++) {
            try {
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(camIdx, info);
                // Outside rotation mode a front-facing camera is needed, and in rotation mode a
                // back-facing one. The first match ends the search.
                if (!isRotationMode) {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        cameraAvailable = true;
                        break;
                    }
                } else {
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                        cameraAvailable = true;
                        break;
                    }
                }
            } catch (Throwable e) {
                // 无法读取信息的相机跳过
            }
        }
        return cameraAvailable;
    }

    /**
     * 检查是否有Camera Permission
     *
     * @return hasCameraPermission
     */
    protected boolean hasCameraPermission() {
        // A result of 0, Android's PERMISSION_GRANTED value, counts as having the camera
        // permission.
        return PermissionUtil.checkSelfPermission(context, "android.permission.CAMERA") == 0;
    }
}
