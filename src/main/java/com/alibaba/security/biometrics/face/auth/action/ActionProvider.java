/*
 * Contract for choosing which liveness actions the user is asked to perform, given how many
 * actions are wanted.
 */
package com.alibaba.security.biometrics.face.auth.action;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

import java.util.List;

public interface ActionProvider {
    /**
     * 获取动作
     *
     * @param actionCount 动作数量
     * @return 活体动作
     */
    List<LivenessDetector.DetectType> getActions(int actionCount);
}
