/*
 * Event payload pairing a list of notice items with the list mode they belong to.
 */
package com.bratetix.commonapp.module.message.fragment.dynamictip;

import com.bratetix.commonapp.pojo.message.NoticeItem;

import java.util.ArrayList;

/**
 * 动态通知列表；listMode 0 全部，1 关注，2 动态
 */
public class DynamicTipListData {
    public int listMode;
    public ArrayList<NoticeItem> list;
}
