package com.bratetix.commonapp.module.shop.fragment.lianghao.adapter;

/**
 * One option of the number filter: its label and the size, price or sort value it sends (null
 * for "all").
 */
public class LiangHaoFilterItem {
    public String text;
    public String size;
    public String price;
    public String sort;
    /**
     * FilterAdapter.select leaves this true on the tapped item only.
     */
    public boolean selected;
}
