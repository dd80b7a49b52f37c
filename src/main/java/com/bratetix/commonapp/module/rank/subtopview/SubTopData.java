package com.bratetix.commonapp.module.rank.subtopview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.util.ArrayList;

/**
 * The boards (tabs) of a ranking page, posted by RankSubTopController; one subclass per page.
 */
public class SubTopData {
    /**
     * Null until the controller assigns it, since the field has no initializer.
     */
    public ArrayList<RankTopItem> items;
}
