package com.alibaba.security.biometrics.face.auth.result;

/**
 * 动作检测结果: what the detector reported for one action.
 */
public class ActionResult {
}
