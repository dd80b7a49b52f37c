package com.bratetix.commonapp.module.message.contacts.topview;

/**
 * 点了通讯录页顶部第 position 个标签
 */
public class ItemSelectData {
    public int position;
}
