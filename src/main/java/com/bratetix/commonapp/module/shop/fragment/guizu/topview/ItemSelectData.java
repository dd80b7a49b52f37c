package com.bratetix.commonapp.module.shop.fragment.guizu.topview;

/**
 * Posted when a rank is tapped in the top strip; type is the one the strip was filled with.
 */
public class ItemSelectData {
    public int type;
    /**
     * The index into the list the strip was filled with.
     */
    public int position;
}
