/*
 * Serializable wrapper around a single list of SysNewItem entries.
 */
package com.bratetix.commonapp.module.message.yuxun;

import com.bratetix.commonapp.pojo.message.SysNewItem;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 本地资讯列表
 */
public class YuXunListData implements Serializable {
    /**
     * Public and mutable; stays null until something assigns it.
     */
    public ArrayList<SysNewItem> list;
}
