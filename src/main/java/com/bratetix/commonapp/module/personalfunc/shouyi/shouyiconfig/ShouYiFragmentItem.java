package com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig;

/**
 * One page of the income screen; tag names the page (0 withdraw, 1 detail, 2 record, 3 summary,
 * 4 points).
 */
public class ShouYiFragmentItem {
    public int tag;
}
