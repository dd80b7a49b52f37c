/*
 * Runs image compression before the identity submission. When neither Zima nor Ali RPB
 * verification is needed, it compresses each of the ID front, ID back and gh photos whose source
 * and upload paths are both set, updating a progress label after each slot. It then calls
 * postUserVerify; a missing file stops the chain with a toast instead.
 */
package com.bratetix.commonapp.module.identy;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

class ImageCompressTask implements Runnable {

    private final IdentityActivity activity;

    ImageCompressTask(IdentityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if (!activity.isZimaNeeded() && !activity.isAliRpbNeeded()) {
                // total counts only the slots that will actually be compressed, while the step
                // numbers in the labels advance after every slot regardless.
                int total = 0;
                if (!StringUtil.isEmptyOrNull(activity.idFrontPath) && !StringUtil.isEmptyOrNull(activity.idFrontUploadPath)) {
                    total++;
                }
                if (!StringUtil.isEmptyOrNull(activity.idBackPath) && !StringUtil.isEmptyOrNull(activity.idBackUploadPath)) {
                    total++;
                }
                if (!StringUtil.isEmptyOrNull(activity.ghPath) && !StringUtil.isEmptyOrNull(activity.ghUploadPath)) {
                    total++;
                }
                activity.showProgress("正在压缩图片" + 0 + "/" + total);
                if (!StringUtil.isEmptyOrNull(activity.idFrontPath) && !StringUtil.isEmptyOrNull(activity.idFrontUploadPath)) {
                    BitmapUtil.sizeCompress(activity.idFrontPath, activity.idFrontUploadPath, 500, false);
                }
                activity.showProgress("正在压缩图片" + 1 + "/" + total);
                if (!StringUtil.isEmptyOrNull(activity.idBackPath) && !StringUtil.isEmptyOrNull(activity.idBackUploadPath)) {
                    BitmapUtil.sizeCompress(activity.idBackPath, activity.idBackUploadPath, 500, false);
                }
                activity.showProgress("正在压缩图片" + 2 + "/" + total);
                if (!StringUtil.isEmptyOrNull(activity.ghPath) && !StringUtil.isEmptyOrNull(activity.ghUploadPath)) {
                    BitmapUtil.sizeCompress(activity.ghPath, activity.ghUploadPath, 500, false);
                }
                activity.showProgress("正在压缩图片" + 3 + "/" + total);
            }
            activity.postUserVerify();
        } catch (FileNotFoundException e) {
            activity.showToast("FileNotFound");
            activity.dismissProgress();
        }
    }
}
