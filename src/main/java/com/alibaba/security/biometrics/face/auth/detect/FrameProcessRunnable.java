/*
 * Runnable holding one camera frame's bytes, width, height and angle. When run, it passes them to
 * `processor.a`, discarding the boolean result and any Throwable.
 */
package com.alibaba.security.biometrics.face.auth.detect;

/**
 * 线程运行对象 FrameProcessRunnable  implements Runnable
 *
 */
class FrameProcessRunnable  implements Runnable {
    /**
     * processor
     */
   final FaceLivenessProcessor processor;

   /**
    * 数据
    */
   final byte[] data;

   /**
    * 宽
    */
   final int width;

   /**
    * 高
    */
   final int height;

   /**
    * 角度
    */
   final int angle;

   FrameProcessRunnable(FaceLivenessProcessor processor, final byte[] data, final int width,
                        final int height, final int angle)
   {
      this.processor = processor;
      // The array reference is stored as is, so if the caller refills that buffer before `run`,
      // the processor sees the new contents.
      this.data = data;
      this.width = width;
      this.height = height;
      this.angle = angle;
   }

   @Override
   public void run() {
      try {
         processor.a(this.data, this.width, this.height, this.angle);
      } catch (Throwable ignored) {

      }
   }
}
