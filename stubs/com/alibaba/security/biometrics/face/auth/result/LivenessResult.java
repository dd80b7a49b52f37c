// Stand-in for the face-liveness SDK's LivenessResult (the outcome of a whole check): not the real library.
package com.alibaba.security.biometrics.face.auth.result;

public class LivenessResult {
}
