package com.bratetix.commonapp.module.shop.topview;

/**
 * Posted when a shop tab is tapped.
 */
public class ItemSelectData {
    public int position;
}
