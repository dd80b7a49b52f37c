package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;

/**
 * Tells the mounts page which mount is now equipped.
 */
public class MyDaojuEquipEvent {
    /**
     * Set by the sender, because the event has no constructor that fills it.
     */
    public MyHorseItem item;
}
