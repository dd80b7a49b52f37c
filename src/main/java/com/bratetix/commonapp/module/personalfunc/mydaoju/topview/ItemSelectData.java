package com.bratetix.commonapp.module.personalfunc.mydaoju.topview;

/**
 * Posted when a props tab is tapped.
 */
public class ItemSelectData {
    public int position;
}
