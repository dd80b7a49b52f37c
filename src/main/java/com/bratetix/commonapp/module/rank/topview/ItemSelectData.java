package com.bratetix.commonapp.module.rank.topview;

/**
 * The ranking tab the user tapped, by position.
 */
public class ItemSelectData {
    public int position;
}
