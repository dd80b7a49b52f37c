// Stand-in for the face-liveness SDK's FaceAuthManager (the check's state, shared by the processor and its worker tasks): not the real library.
// The stand-in camera view opens no camera and no detector picks an action, so neither is ever set here.
package com.alibaba.security.biometrics.face.auth;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

public class FaceAuthManager {
    private static final FaceAuthManager INSTANCE = new FaceAuthManager();

    private final DetectState detectState = new DetectState();

    public static FaceAuthManager getInstance() {
        return INSTANCE;
    }

    public DetectState getDetectState() {
        return detectState;
    }

    public boolean isCameraOpened() {
        return false;
    }

    /**
     * The current step (0 stopped, 3 action asked, 5 frames checked ...) and the action asked for.
     */
    public static class DetectState {
        private volatile int state;

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public boolean isRunning() {
            return state > 0;
        }

        public LivenessDetector.DetectType getDetectType() {
            return null;
        }
    }
}
