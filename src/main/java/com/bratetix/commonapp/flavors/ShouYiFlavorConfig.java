package com.bratetix.commonapp.flavors;

import com.bratetix.commonapp.module.personalfunc.shouyi.shouyiconfig.ShouYiFragmentItem;

import java.util.ArrayList;

/**
 * The pages of the income (shouyi) screen in this build, by tag: 0 withdraw, 1 detail, 2 record,
 * 3 summary, 4 points.
 */
public class ShouYiFlavorConfig {

    public static ArrayList<ShouYiFragmentItem> getFragmentItems() {
        ArrayList<ShouYiFragmentItem> items = new ArrayList<>();
        // Five items with tags 0 to 4 inclusive, in ascending order; only tag is set on each.
        for (int tag = 0; tag <= 4; tag++) {
            ShouYiFragmentItem item = new ShouYiFragmentItem();
            item.tag = tag;
            items.add(item);
        }
        return items;
    }
}
