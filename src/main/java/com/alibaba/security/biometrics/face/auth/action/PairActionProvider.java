/*
 * Builds a two-action sequence that pairs one face action (blink or mouth) with one head-movement
 * action (ids 5 or 6). The order of the pair is random, and the pair is trimmed to the requested
 * count. The ids are mapped to detect types by the inherited getActions.
 */
package com.alibaba.security.biometrics.face.auth.action;

import com.alibaba.security.biometrics.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class PairActionProvider extends RandomActionProvider {

    int[] firstChoices = new int[]{
            0, //眨眼 (BLINK)
            1  //张嘴 (MOUTH)
    };

    int[] secondChoices = new int[]{
            5, //摇头 (POS_YAW)
            6  //POS_PITCH_UP
    };

    @Override
    public List<Integer> generateActionIds(int actionCount) {

        List<Integer> actionIds = new ArrayList<>();

        Random rand = new Random();
        int firstOrd = rand.nextInt(2);
        int secondOrd = rand.nextInt(2);

        int first = firstChoices[firstOrd];
        int second = secondChoices[secondOrd];

        // 加入动作到动作组返回
        actionIds.add(first);
        actionIds.add(second);

        // randomly shuffle
        int ss = rand.nextInt(2);
        // Every first-choice id is below every second-choice id, so sorting keeps the face action
        // first and reversing puts the head action first. Each order has a 50% chance.
        switch (ss) {
            case 0:
                Collections.sort(actionIds);
                break;
            case 1:
                Collections.reverse(actionIds);
                break;
        }
        // Trimming removes from the front, so a count of 1 keeps only whichever action ended up
        // second. A count of 0 or less empties the list.
        while (actionIds.size() > actionCount) {
            if (actionIds.size() > 0) {
                actionIds.remove(0);
            } else {
                break;
            }
        }
        // 打印动作序列
        LogUtil.i("action list:" + actionIds);
        return actionIds;
    }
}
