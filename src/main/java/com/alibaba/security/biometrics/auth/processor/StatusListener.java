package com.alibaba.security.biometrics.auth.processor;

/**
 * 认证状态监听, handed to the liveness processor.
 */
public interface StatusListener {
}
