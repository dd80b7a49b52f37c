// Stand-in for the face-liveness SDK's LivenessDetectorFactory: not the real library.
// Its detector detects nothing; the actions asked for are the project's random ones.
package com.alibaba.security.biometrics.face;

import com.alibaba.security.biometrics.auth.params.FaceParamsHelper;
import com.alibaba.security.biometrics.face.auth.action.ActionProvider;
import com.alibaba.security.biometrics.face.auth.action.RandomActionProvider;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

public class LivenessDetectorFactory {
    public static LivenessDetector createDetector(FaceParamsHelper paramsHelper) {
        return new LivenessDetector();
    }

    public static ActionProvider createActionProvider(FaceParamsHelper paramsHelper) {
        return new RandomActionProvider();
    }
}
