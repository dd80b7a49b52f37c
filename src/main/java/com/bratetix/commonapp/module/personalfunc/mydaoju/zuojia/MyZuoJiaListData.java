package com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia;

import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;

import java.util.ArrayList;

/**
 * The user's mounts, null when the load failed.
 */
public class MyZuoJiaListData {
    /**
     * Null means the load failed; an empty list means the user has no mounts.
     */
    public ArrayList<MyHorseItem> list;
}
