/*
 * Runs on the activity's executor once submitAuth has built the form. It compresses each chosen
 * photo into its cache target, reports progress through the activity, and then starts the upload.
 */
package com.bratetix.commonapp.module.personalfunc.shangjia;

import java.io.FileNotFoundException;

import lib.util.BitmapUtil;
import lib.util.StringUtil;

class BitmapCompressTask implements Runnable {
    final ShangJiaAuthActivity activity;

    BitmapCompressTask(ShangJiaAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {

            // total counts only the images whose source and target paths are both set, so a
            // submission without a business license photo gives a total of 2.
            int total = 0;
            if (!StringUtil.isEmptyOrNull(activity.businessLicensePath) && !StringUtil.isEmptyOrNull(activity.businessLicenseDest)) {
                total++;
            }
            if (!StringUtil.isEmptyOrNull(activity.frontIdPath) && !StringUtil.isEmptyOrNull(activity.frontIdDest)) {
                total++;
            }
            if (!StringUtil.isEmptyOrNull(activity.backIdPath) && !StringUtil.isEmptyOrNull(activity.backIdDest)) {
                total++;
            }
            activity.showProgress("正在压缩图片0/" + total);
            // The same both-paths condition guards each compression, so an image that was never
            // chosen is skipped and nothing is written for it.
            if (!StringUtil.isEmptyOrNull(activity.businessLicensePath) && !StringUtil.isEmptyOrNull(activity.businessLicenseDest)) {
                BitmapUtil.sizeCompress(activity.businessLicensePath, activity.businessLicenseDest, 500, false);
            }
            activity.showProgress("正在压缩图片1/" + total);
            if (!StringUtil.isEmptyOrNull(activity.frontIdPath) && !StringUtil.isEmptyOrNull(activity.frontIdDest)) {
                BitmapUtil.sizeCompress(activity.frontIdPath, activity.frontIdDest, 500, false);
            }
            activity.showProgress("正在压缩图片2/" + total);
            if (!StringUtil.isEmptyOrNull(activity.backIdPath) && !StringUtil.isEmptyOrNull(activity.backIdDest)) {
                BitmapUtil.sizeCompress(activity.backIdPath, activity.backIdDest, 500, false);
            }
            activity.showProgress("正在压缩图片3/" + total);
            // The upload runs only after all three steps finish without a FileNotFoundException.
            // If one is thrown, a short toast is shown, progress is dismissed and nothing is
            // uploaded.
            activity.uploadAuthInfo();
        } catch (FileNotFoundException e) {
            activity.showToastShort("FileNotFound");
            activity.dismissProgress();
        }
    }
}
