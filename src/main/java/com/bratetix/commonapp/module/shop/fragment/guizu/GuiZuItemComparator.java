package com.bratetix.commonapp.module.shop.fragment.guizu;

import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;

import java.util.Comparator;

/**
 * Orders the ranks by level, lowest first; an unreadable level sorts as 0.
 */
class GuiZuItemComparator implements Comparator<GuiZuBuyItem> {
    @Override
    public int compare(GuiZuBuyItem o1, GuiZuBuyItem o2) {
        return Integer.compare(level(o1), level(o2));
    }

    private static int level(GuiZuBuyItem item) {
        try {
            // A null or non-numeric level throws here and counts as 0: "3", "x", "1" are ordered
            // "x", "1", "3".
            return Integer.parseInt(item.level);
        } catch (Exception e) {
            return 0;
        }
    }
}
