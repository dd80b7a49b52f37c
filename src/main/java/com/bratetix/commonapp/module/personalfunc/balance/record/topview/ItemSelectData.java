package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

/**
 * Posted when a record tab is tapped.
 */
public class ItemSelectData {
    public int position;
}
