package com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao;

/**
 * Posted after a pretty number was put in use.
 */
public class ActiveLiangHaoData {
    /**
     * Has no isCancel flag, unlike the frame, title and mount events.
     */
    public String lianghaoid;
}
