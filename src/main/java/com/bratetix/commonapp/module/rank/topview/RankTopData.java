package com.bratetix.commonapp.module.rank.topview;

import com.bratetix.commonapp.pojo.rank.top.RankTopItem;

import java.util.ArrayList;

/**
 * The ranking tabs of the rank page.
 */
public class RankTopData {
    /**
     * Null until assigned; RankTopPresenter fills it with the flavour's tab list.
     */
    public ArrayList<RankTopItem> items;
}
