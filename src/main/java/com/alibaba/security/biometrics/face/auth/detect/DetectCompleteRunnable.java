/*
 * Runnable that, when run, reports a detection timeout to the processor's DetectListener if one is
 * set, and then calls `processor.f(0)`.
 */
package com.alibaba.security.biometrics.face.auth.detect;

/**
 * 检测结束任务 DetectCompleteRunnable implements Runnable
 *
 */
class DetectCompleteRunnable implements Runnable {
    /**
     * processor
     */
    final FaceLivenessProcessor processor;

   /**
    * 构造DetectCompleteRunnable实例
    * @param processor 人脸识别处理类
    */
    DetectCompleteRunnable(FaceLivenessProcessor processor)
    {
        this.processor = processor;
    }

    @Override
    public void run()
    {
        // The field is read once into a local, so the null check and the call use the same
        // reference even if the field is reassigned meanwhile.
        FaceLivenessProcessor.DetectListener listener = processor.detectListener;
        if (listener != null) {
            listener.onDetectTimeout();
        }

        // Runs whether or not a listener was present.
        processor.f(0);
    }
}
