// Stand-in for the face-liveness SDK's LivenessDetector (native face detector): not the real library.
// It detects nothing, so it never calls its listener back and a liveness check never passes through it.
package com.alibaba.security.biometrics.liveness.face;

import android.os.Bundle;

public class LivenessDetector {
    protected DetectCallback listener;

    public void setDetectListener(DetectCallback listener) {
        this.listener = listener;
    }

    public enum DetectType {
        BLINK, MOUTH, POS_PITCH, POS_YAW_LEFT, POS_YAW_RIGHT, POS_YAW, POS_PITCH_UP, POS_PITCH_DOWN, DONE
    }

    /**
     * What the detector reports: an action passed (returns the next action), a failure, a face
     * frame, and its other messages.
     */
    public interface DetectCallback {
        DetectType a(FaceFrame faceFrame, DetectType type);

        void a(int code, Bundle data);

        void a(long time, FaceFrame frame);

        void b(int code, Bundle data);

        void c(int code, Bundle data);
    }
}
