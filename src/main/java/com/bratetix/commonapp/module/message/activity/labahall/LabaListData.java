/*
 * Data holder for one list of laba hall items.
 */
package com.bratetix.commonapp.module.message.activity.labahall;

import com.bratetix.commonapp.pojo.laba.LaBaItemData;

import java.util.ArrayList;

/**
 * 喇叭大厅的消息，新的在前
 */
public class LabaListData {
    public ArrayList<LaBaItemData> list;
}
