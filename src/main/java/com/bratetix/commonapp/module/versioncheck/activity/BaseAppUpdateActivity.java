/*
 * The screen and the update manager talk over the event bus. The activity registers in onCreate
 * and unregisters in onDestroy. A subclass supplies the progress and failure display and calls
 * startUpdate. It then gets 0 at the start, each posted percentage, and 100 when status 5 arrives.
 * The status field holds the extra read in handleIntent and stays null when none was passed.
 */
package com.bratetix.commonapp.module.versioncheck.activity;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.versioncheck.ApkLoadStatus;
import com.bratetix.commonapp.module.versioncheck.AppUpdateManager;
import com.bratetix.commonapp.module.versioncheck.VersionCheckStatus;

import lib.util.IntentUtil;
import lib.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the update screens: reads the "UPDATESTATUS" extra, starts the download through the
 * service, shows its progress and installs the apk once it is saved. A forced update cannot be
 * left with the back key.
 */
public abstract class BaseAppUpdateActivity extends BaseTitleActivity {
    protected VersionCheckStatus status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate makes the subscribers live before the base class's
        // setup runs.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        status = (VersionCheckStatus) intent.getSerializableExtra("UPDATESTATUS");
    }

    /**
     * A web update opens the browser; an apk already downloaded is installed; else the service is
     * asked to download it.
     */
    protected void startUpdate() {
        // With no status extra there is nothing to update.
        if (status == null) {
            return;
        }
        if (!status.isApkFile) {
            startActivity(IntentUtil.getExplorerIntent(status.mWebUrl));
            return;
        }
        // A stored path is installed only when PackageUtil reports the apk complete; otherwise the
        // apk is downloaded again.
        if (status.mApkPath != null && PackageUtil.isApkCompelete(this, status.mApkPath)) {
            AppUpdateManager.installApk(this, status.mApkPath);
            return;
        }
        // Shows 0 before asking for the download, so the display starts empty until the first
        // progress event.
        onDownloadProgress(0);
        AppUpdateManager.postDownloadStatus(status);
    }

    protected abstract void onDownloadProgress(int progress);

    protected abstract void onDownloadFailed();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkLoadStatus(ApkLoadStatus loadStatus) {
        onDownloadProgress(loadStatus.progress);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVersionCheckStatus(VersionCheckStatus checkStatus) {
        // Status 5 fills the display and installs from the path in the event, not from the extra;
        // status 3 reports the failure; every other status is ignored here.
        if (checkStatus.status == 5) {
            onDownloadProgress(100);
            AppUpdateManager.installApk(this, checkStatus.mApkPath);
        } else if (checkStatus.status == 3) {
            onDownloadFailed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (status != null) {
            // Each activity result is handed to the manager's install permission handling, with
            // the apk path from the extra.
            AppUpdateManager.onInstallPermissionResult(requestCode, resultCode, this, status.mApkPath);
        }
    }

    @Override
    public void onBackPressed() {
        // Ignoring back keeps a forced update screen open.
        if (status != null && status.isForceUpDate) {
            return;
        }
        super.onBackPressed();
    }
}
