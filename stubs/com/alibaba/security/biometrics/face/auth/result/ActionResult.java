// Stand-in for the face-liveness SDK's ActionResult (what the detector reported for one action): not the real library.
package com.alibaba.security.biometrics.face.auth.result;

public class ActionResult {
}
