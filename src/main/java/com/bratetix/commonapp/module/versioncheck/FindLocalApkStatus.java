package com.bratetix.commonapp.module.versioncheck;

/**
 * Asks the service to look for an apk that is already downloaded.
 */
public class FindLocalApkStatus {
}
