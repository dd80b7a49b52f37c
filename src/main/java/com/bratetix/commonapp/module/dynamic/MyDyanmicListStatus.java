/*
 * A public holder for one list of DynamicItem, nothing more.
 */
package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

import java.util.ArrayList;

public class MyDyanmicListStatus {
    public ArrayList<DynamicItem> list;
}
