/*
 * Compresses up to three photos (licence, ID front, ID back) from their picked paths into their
 * destination files, in that order, and calls the activity's uploadInfo only after all three have
 * been handled.
 */
package com.bratetix.commonapp.module.login.role;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

/**
 * Runs on the activity's executor: compresses each picked photo into its upload file, then uploads.
 */
class SubmitInfoTask implements Runnable {
    final RoleYuShangNextActivity activity;

    SubmitInfoTask(RoleYuShangNextActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            compress(activity.businessLicensePath, activity.businessLicenseFileName);
            compress(activity.idCardFrontPath, activity.idCardFrontFileName);
            compress(activity.idCardBackPath, activity.idCardBackFileName);
        } catch (FileNotFoundException e) {
            return;
        }
        activity.uploadInfo();
    }

    private void compress(String path, String dest) throws FileNotFoundException {
        // A slot whose source or destination is empty or null is skipped, so an unpicked photo
        // does not block the upload.
        if (!StringUtil.isEmptyOrNull(path) && !StringUtil.isEmptyOrNull(dest)) {
            BitmapUtil.sizeCompress(path, dest, 500, false);
        }
    }
}
