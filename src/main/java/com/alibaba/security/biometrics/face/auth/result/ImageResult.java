package com.alibaba.security.biometrics.face.auth.result;

/**
 * 图片结果: one picture saved during a check.
 */
public class ImageResult {
}
