/*
 * Parses the version-check reply and copies its update fields into the manager's shared
 * versionStatus, then tells the manager whether an update is available or not. A transport failure
 * goes to onCheckFailed. So does any exception while parsing, copying or building the APK path,
 * and in that case the raw body is also handed to the HTTP client's parse-error handler. The
 * manager's retry counter is cleared only when the whole success path runs without throwing.
 */
package com.bratetix.commonapp.module.versioncheck;

import com.google.gson.Gson;
import com.bratetix.commonapp.pojo.update.AppUpdate;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;

class UpdateCheckCallback extends HttpCallback {

    final AppUpdateManager outer;

    UpdateCheckCallback(AppUpdateManager outer) {
        this.outer = outer;
    }

    @Override
    public void onFailure(CallMessage callMessage, Throwable throwable) {
        outer.onCheckFailed();
    }

    @Override
    public void onSuccess(CallMessage callMessage, String result) {
        try {
            AppUpdate appUpdate = new Gson().fromJson(result, AppUpdate.class);
            // Gson returns null for an empty body, and a missing code also makes this throw, so
            // both cases end in the catch rather than in onNoUpdate.
            if (appUpdate.getCode().equals("200")) {
                outer.versionStatus.mApkUrl = appUpdate.url;
                outer.versionStatus.mVersion_content = appUpdate.android_update_info;
                outer.versionStatus.mWebUrl = appUpdate.getWebUrl();
                outer.versionStatus.mUpdateVersion = appUpdate.version;
                outer.versionStatus.isForceUpDate = appUpdate.isForceUpdate();
                outer.versionStatus.isApkFile = appUpdate.isApk();
                // The local APK path is APK_DIR plus the version and APK_SUFFIX. An invalid
                // version throws here, before onUpdateAvailable is called, so the check counts as
                // failed.
                outer.versionStatus.mApkPath = AppConfig.APK_DIR + apkFileName(outer.versionStatus.mUpdateVersion);
                outer.onUpdateAvailable();
            } else {
                outer.onNoUpdate();
            }
            // Placed after the branch, so a failed parse or a throwing callback leaves the retry
            // count as it was.
            outer.retryCount = 0;
        } catch (Exception e) {
            outer.onCheckFailed();
            HttpHelper.getClient(outer.application).handleParseError(callMessage, result);
        }

    }

    /**
     * Rejects any version that would add a directory part. For example, "../x" gives a name whose
     * getName() is only "x" plus the suffix, so the two differ and the method throws.
     */
    private static String apkFileName(String version) {
        String fileName = version + AppUpdateManager.APK_SUFFIX;
        if (!new File(fileName).getName().equals(fileName)) {
            throw new IllegalArgumentException("invalid version: " + version);
        }
        return fileName;
    }
}
