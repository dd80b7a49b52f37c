package com.bratetix.commonapp.module.rank.subtopview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

/**
 * The board the user tapped in a RankSubTopView; one subclass per page.
 */
public class SubItemSelectData {
    /**
     * Set by the view that posts this; subscribers read the tapped board from here.
     */
    public RankTopItem item;
}
