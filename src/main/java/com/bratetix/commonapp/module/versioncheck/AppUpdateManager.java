/*
 * Asks the server whether a newer app version exists, downloads its APK, and reports each stage by
 * posting a VersionCheckStatus on the default EventBus. checkUpdate sends the request with an
 * UpdateCheckCallback that holds this manager, and downloadApk does the same with a
 * DownloadCallback. The on… methods then update the shared versionStatus, set its status code and
 * post it. Depending on the activity at the top of the stack, they may also open the update
 * screen.
 */
package com.bratetix.commonapp.module.versioncheck;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.ApiUrls;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.launcher.launch.LauncherActivity;
import com.bratetix.commonapp.module.versioncheck.activity.BaseAppUpdateActivity;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.util.HttpClient;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.config.AppConfig;

import java.io.File;

import lib.util.DateUtil;
import lib.util.FileUtil;
import lib.util.PackageUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

public class AppUpdateManager {
    public static final String APK_SUFFIX = ".apk";
    Application application;
    VersionCheckStatus versionStatus;
    /**
     * Incremented by every checkUpdate call. It is reset only in onCheckFailed, once the retry
     * limit has been reached.
     */
    int retryCount = 0;
    private int maxRetryCount = 3;

    public AppUpdateManager(Application application) {
        this.application = application;
        versionStatus = new VersionCheckStatus();
    }

    /**
     * For a forced update the screen opens over any activity except the launcher or an update
     * screen. An optional update opens it only over BaseMainNoTitleActivity. Status 2 is posted
     * even when the app is in the background.
     */
    final void onUpdateAvailable() {
        if (PackageUtil.isForeground(application)) {
            Activity activity = (Activity) App.getApp().getActivityStack().peek();
            if (versionStatus.isForceUpDate) {
                if (!(activity instanceof LauncherActivity) && !(activity instanceof BaseAppUpdateActivity)) {
                    openUpdateActivity(activity, versionStatus);
                }
            } else {
                if (activity instanceof BaseMainNoTitleActivity) {
                    openUpdateActivity(activity, versionStatus);
                }
            }
        }
        versionStatus.status = 2;
        EventBus.getDefault().post(versionStatus);
    }

    final void onNoUpdate() {
        versionStatus.status = 1;
        EventBus.getDefault().post(versionStatus);
    }

    /**
     * With maxRetryCount 3, the first checkUpdate sets retryCount to 1. Failures at counts 1 and 2
     * each trigger another request. After the third failure the count is 3, so it resets to 0 and
     * the check is reported as no update.
     */
    final void onCheckFailed() {
        if (retryCount >= maxRetryCount) {
            retryCount = 0;
            onNoUpdate();
        } else {
            checkUpdate();
        }
    }

    /**
     * Changes the status object it is given, so every holder of that same object sees code 4.
     */
    public static void postDownloadStatus(VersionCheckStatus status) {
        status.status = 4;
        EventBus.getDefault().post(status);
    }

    /**
     * Uses a new object, so the manager's own versionStatus keeps its code.
     */
    public static void postIdleStatus() {
        VersionCheckStatus status = new VersionCheckStatus();
        status.status = 0;
        EventBus.getDefault().post(status);
    }

    public static void postFindLocalApk() {
        FindLocalApkStatus status = new FindLocalApkStatus();
        EventBus.getDefault().post(status);
    }

    /**
     * Without a known current version nothing is deleted. Otherwise it deletes each file in
     * APK_DIR whose stripped name gives 1 or 0 from compareVersionName(current, name); for example
     * "2.3.0.apk" is compared as "2.3.0".
     */
    private void deleteOldApks() {
        if (StringUtil.isEmptyOrNull(versionStatus.mCurrentVersion)) {
            return;
        }
        File findPath = new File(AppConfig.APK_DIR);
        if (findPath.exists()) {
            for (File apkFile : findPath.listFiles()) {
                if (apkFile.getName().contains(AppUpdateManager.APK_SUFFIX)) {
                    String version = apkFile.getName().replace(AppUpdateManager.APK_SUFFIX, "");
                    int result = PackageUtil.compareVersionName(versionStatus.mCurrentVersion, version);
                    if (result == 1 || result == 0) {
                        FileUtil.deleteFile(apkFile);
                    }
                }
            }
        }
    }

    /**
     * Unlike onUpdateAvailable, this opens the update screen over any foreground activity that is
     * not already an update screen.
     */
    final void onDownloadComplete() {
        if (PackageUtil.isForeground(application)) {
            Activity activity = (Activity) App.getApp().getActivityStack().peek();
            if (!(activity instanceof BaseAppUpdateActivity)) {
                openUpdateActivity(activity, versionStatus);
            }
        }
        versionStatus.status = 5;
        EventBus.getDefault().post(versionStatus);
    }

    private long lastCheckTime;

    /**
     * Reopens the update screen once the APK at mApkPath is complete. It skips the foreground
     * check used by the other handlers.
     */
    public void checkDownloadedApk() {
        if (versionStatus == null) {
            return;
        }
        if (StringUtil.isEmptyOrNull(versionStatus.mApkPath)) {
            return;
        }
        long now = DateUtil.getCurrentMS();
        // check at most once every five minutes
        if (now - lastCheckTime < 300000) {
            return;
        }
        // The time is stored before the completeness test, so an incomplete APK also waits five
        // minutes before it is checked again.
        lastCheckTime = now;
        if (PackageUtil.isApkCompelete(application, versionStatus.mApkPath)) {
            Activity activity = (Activity) App.getApp().getActivityStack().peek();
            openUpdateActivity(activity, versionStatus);
        }
    }

    public void setVersionStatus(VersionCheckStatus status) {
        versionStatus = status;
    }

    public void checkUpdate() {
        String version;
        retryCount += 1;
        String packageVersionName = PackageUtil.getVersionName(application);

        // Only the text before the first underscore is sent, so "1.4.2_beta" becomes "1.4.2".
        String[] packageVersions = packageVersionName.split("_");
        version = packageVersions[0];

        versionStatus.mCurrentVersion = version;

        // Old APK cleanup runs before each request and needs mCurrentVersion, which is set just
        // above.
        deleteOldApks();
        HttpClient.ActionParam param = new HttpClient.ActionParam();
        param.setAction("app_update");
        param.add("version", versionStatus.mCurrentVersion);

        String url = ApiUrls.API_HOST + "iumobile/apis/index.php?";
        HttpHelper.getClient(application).request(url, param, new UpdateCheckCallback(this));
    }

    ApkLoadStatus apkLoadStatus;

    /**
     * Needs mUpdateVersion to be set before it does anything. A complete file already at mApkPath
     * is reused and skips the download, while an incomplete one is deleted and fetched again from
     * progress 0.
     */
    public void downloadApk() {
        if (StringUtil.isEmptyOrNull(versionStatus.mUpdateVersion)) {
            return;
        }
        if (apkLoadStatus == null) {
            apkLoadStatus = new ApkLoadStatus();
        }
        File apkFile = new File(versionStatus.mApkPath);
        if (apkFile.exists()) {
            if (PackageUtil.isApkCompelete(application, versionStatus.mApkPath)) {
                onDownloadComplete();
                return;
            }
            apkFile.delete();
        }
        apkLoadStatus.progress = 0;
        HttpHelper.getClient(application)
                .download(versionStatus.mApkUrl,
                        versionStatus.mApkPath,
                        new DownloadCallback(this)
                );
    }


    public static void installApk(Activity activity, String path) {
        if (StringUtil.isEmptyOrNull(path)) {
            return;
        }
        // Request code 1 here must match case 1 in onInstallPermissionResult.
        if (PackageUtil.checkInstallApkPermission(activity, 1)) {
            PackageUtil.installApk(activity, path);
        }
    }

    /**
     * Any request code other than 1 is ignored. When permission is refused, the user is shown a
     * toast.
     */
    public static void onInstallPermissionResult(int requestCode, int resultCode, BaseActivity activity, String path) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    installApk(activity, path);
                } else {
                    String tip = activity.getResources().getString(R.string.Permission_tip_installapk_failure);
                    activity.showToast(tip);
                }
                break;
        }

    }

    public static void openUpdateActivity(Activity activity, VersionCheckStatus status) {
        Intent intent = new Intent();
        // The status is sent as the "UPDATESTATUS" extra, so the activity opened by the router
        // reads it under that key.
        intent.putExtra("UPDATESTATUS", status);
        PageRouter.getActivity("UPDATEACTIVITY").start(activity, intent);
    }
}
