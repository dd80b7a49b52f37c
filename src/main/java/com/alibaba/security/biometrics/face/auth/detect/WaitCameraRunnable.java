/*
 * Runnable that polls `FaceAuthManager.isCameraOpened()` up to 50 times with 100 ms sleeps,
 * blocking its thread for up to about 5 seconds. It then calls `processor.s()` only if the camera
 * reports open at a final check.
 */
package com.alibaba.security.biometrics.face.auth.detect;

import com.alibaba.security.biometrics.face.auth.FaceAuthManager;

/**
 * 线程类 WaitCameraRunnable implements Runnable
 *
 */
class WaitCameraRunnable implements Runnable {
    /**
     * processor
     */
    final FaceLivenessProcessor processor;

   /**
    * 构造WaitCameraRunnable实例
    * @param processor 人脸识别处理类
    */
    WaitCameraRunnable(FaceLivenessProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public void run()
    {
        try
        {
            // The loop stops as soon as the camera reports open. An interrupt ends the waiting
            // early but still falls through to the final check.
            for (int i = 0; i < 50; i++) {
                if(FaceAuthManager.getInstance().isCameraOpened()) {
                    break;
                }
                Thread.sleep(100);
            }
        }
        catch (InterruptedException ignored)
        {
        }

        // The re-check is needed because the loop can also end by running out of tries or by
        // interruption. If the camera is still closed, nothing further happens.
        if(FaceAuthManager.getInstance().isCameraOpened()) {
            processor.s();
        }
    }
}
