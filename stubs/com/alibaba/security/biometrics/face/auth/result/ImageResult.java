// Stand-in for the face-liveness SDK's ImageResult (one picture saved during a check): not the real library.
package com.alibaba.security.biometrics.face.auth.result;

public class ImageResult {
}
