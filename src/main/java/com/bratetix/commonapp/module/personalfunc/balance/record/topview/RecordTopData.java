package com.bratetix.commonapp.module.personalfunc.balance.record.topview;

import com.bratetix.commonapp.pojo.record.RecordTopItem;

import java.util.ArrayList;

/**
 * The tabs of the balance records page.
 */
public class RecordTopData {
    /**
     * Null until the presenter fills it from the flavour's tab list.
     */
    public ArrayList<RecordTopItem> items;
}
