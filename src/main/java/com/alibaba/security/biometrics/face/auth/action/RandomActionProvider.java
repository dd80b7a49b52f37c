/*
 * Picks distinct random liveness actions and maps each id to a detect type. getActions asks
 * generateActionIds for ids and converts each with toDetectType, so subclasses can change the
 * selection by overriding generateActionIds alone.
 */
package com.alibaba.security.biometrics.face.auth.action;

import com.alibaba.security.biometrics.liveness.face.LivenessDetector;
import com.alibaba.security.biometrics.liveness.face.LivenessDetector.DetectType;
import com.alibaba.security.biometrics.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class RandomActionProvider implements ActionProvider {
    @Override
    public List<LivenessDetector.DetectType> getActions(int actionCount) {
        List<Integer> actionIds = generateActionIds(actionCount);
        // A copy-on-write list is returned, so callers can iterate it while other code changes it.
        List<LivenessDetector.DetectType> detectTypes = new CopyOnWriteArrayList<>();
        for (Integer actionId : actionIds) {
            LivenessDetector.DetectType detectType = toDetectType(actionId);
            detectTypes.add(detectType);
        }
        return detectTypes;
    }

    /**
     * 生成随机动作序列
     *
     * @param actionCount 动作数量
     * @return 动作编号列表
     */
    public List<Integer> generateActionIds(int actionCount) {
        // 生成随机动作序列
        List<Integer> actionIds = new ArrayList<>();
        Random rand = new Random();
        // Marks ids already drawn so that the sequence never repeats an action.
        boolean[] usedIds = new boolean[5];
        int randomId;
        for (int i = 0; i < 5; i++) {
            // Redraws until an unused id among 0 to 4 comes up. This always ends, because the
            // outer loop makes at most five draws and there are five ids.
            do {
                randomId = rand.nextInt(5);
            } while (usedIds[randomId]);
            usedIds[randomId] = true;
            // The check runs before the add, so the list stops at exactly actionCount ids. A count
            // of 0 returns an empty list. A count of 5 or more, or a negative count, returns all
            // five ids in random order.
            if (actionIds.size() == actionCount) {
                break;
            }
            actionIds.add(randomId);
        }
        // 打印动作序列
        LogUtil.i("action list:" + actionIds);
        return actionIds;
    }


    /**
     * ActionId 转为 DetectType
     *
     * @param actionId 动作编号
     * @return 对应的 DetectType
     */
    protected LivenessDetector.DetectType toDetectType(int actionId) {
        // generateActionIds in this class only yields ids 0 to 4. Subclasses may also pass 5 to 7.
        // Any other id, including 8, maps to DONE.
        switch (actionId) {
            case 0:
                return DetectType.BLINK;
            case 1:
                return DetectType.MOUTH;
            case 2:
                return DetectType.POS_PITCH;
            case 3:
                return DetectType.POS_YAW_LEFT;
            case 4:
                return DetectType.POS_YAW_RIGHT;
            case 5:
                return DetectType.POS_YAW;
            case 6:
                return DetectType.POS_PITCH_UP;
            case 7:
                return DetectType.POS_PITCH_DOWN;
            case 8:
            default:
                return DetectType.DONE;
        }
    }
}
