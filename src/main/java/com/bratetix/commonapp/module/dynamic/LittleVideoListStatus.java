/*
 * A public holder for one list of DynamicItem, nothing more.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

public class LittleVideoListStatus {
    public ArrayList<DynamicItem> list;
}
