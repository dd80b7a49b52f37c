/*
 * Runnable carrying one detect type for the processor. It hands the type over through
 * `access$4800` only if the type is not DONE and the shared detect state in FaceAuthManager
 * reports running.
 */
package com.alibaba.security.biometrics.face.auth.detect;

import com.alibaba.security.biometrics.face.auth.FaceAuthManager;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

/**
 * 检测类型任务
 *
 */
class DetectTypeRunnable implements Runnable
{
	/**
	 * processor
	 */
	final FaceLivenessProcessor processor;

	/**
	 * type
	 */
	final LivenessDetector.DetectType type;

	DetectTypeRunnable(FaceLivenessProcessor processor, LivenessDetector.DetectType type)
	{
		this.processor = processor;
		this.type = type;
	}

	@Override
	public void run()
	{
		// When both conditions hold, the shared state is set to 3 before the type is passed on. A
		// DONE type or a stopped state makes `run` do nothing.
		if(type != LivenessDetector.DetectType.DONE && FaceAuthManager.getInstance().getDetectState().isRunning()) {
			FaceAuthManager.getInstance().getDetectState().setState(3);
			FaceLivenessProcessor.access$4800(processor, type);

		}
	}
}
