package com.alibaba.security.biometrics.face.auth.result;

/**
 * 活体检测结果: the outcome of a whole check.
 */
public class LivenessResult {
}
