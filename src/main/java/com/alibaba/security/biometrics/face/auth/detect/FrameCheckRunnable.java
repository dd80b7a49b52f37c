/*
 * Runnable bound to one FaceFrame. When run, it passes the frame on through `access$4500` only if
 * the shared detect state equals 5 and `processor.a` accepts the frame's image data, width, height
 * and angle.
 */
package com.alibaba.security.biometrics.face.auth.detect;

import com.alibaba.security.biometrics.face.auth.FaceAuthManager;
import com.alibaba.security.biometrics.liveness.face.FaceFrame;

/**
 * 帧检测任务 FrameCheckRunnable implements Runnable
 *
 */
class FrameCheckRunnable implements Runnable {

   /**
    * processor
    */
   final FaceLivenessProcessor processor;

   /**
    * 人脸帧对象
    */
   final FaceFrame frame;

   /**
    * 构造FrameCheckRunnable实例
    * @param processor 人脸识别处理类
    */
   FrameCheckRunnable(FaceLivenessProcessor processor, FaceFrame frame)
   {
      this.processor = processor;
      this.frame = frame;
   }

   @Override
   public void run()
   {
      // Any Throwable, including one from native code, is swallowed. The frame is dropped silently
      // and the thread running this task carries on.
      try {
         // `&&` short-circuits, so `processor.a` is not called at all unless the state is 5.
         if (FaceAuthManager.getInstance().getDetectState().getState() == 5 && processor.a(frame.getImageData(), frame.getImageWidth(), frame.getImageHeight(), frame.getImageAngle())) {
            FaceLivenessProcessor.access$4500(processor, frame);

         }
      }  catch (Throwable ignored) {

      }
   }
}
