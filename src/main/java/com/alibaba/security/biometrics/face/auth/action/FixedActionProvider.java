/*
 * Returns liveness actions from a fixed list, in list order, cut to the requested count. The list
 * is copied from the constructor's argument, so later changes to the caller's list do not affect
 * it.
 */
package com.alibaba.security.biometrics.face.auth.action;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;

import java.util.LinkedList;
import java.util.List;

public class FixedActionProvider implements ActionProvider {
    List<LivenessDetector.DetectType> actions = new LinkedList<>();

    public FixedActionProvider(List<LivenessDetector.DetectType> detectTypes) {
        actions.addAll(detectTypes);
    }

    public List<LivenessDetector.DetectType> getActions() {
        return actions;
    }

    @Override
    public List<LivenessDetector.DetectType> getActions(int actionCount) {
        // A count at or above the list size returns a copy of the whole list. A smaller count
        // returns its first actionCount entries; zero or a negative count gives an empty list.
        if (actionCount >= actions.size()) {
            return new LinkedList<>(actions);
        }
        List<LivenessDetector.DetectType> result = new LinkedList<>();
        for (int i = 0; i < actionCount; i++) {
            result.add(getActions().get(i));
        }
        return result;
    }
}
