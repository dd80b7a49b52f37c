package com.bratetix.commonapp.module.hot.spectag;

import com.bratetix.commonapp.pojo.livelist.SpecTagItem;

import java.util.ArrayList;

/**
 * The live categories of the hot page with the server's action; list is null when the request
 * failed.
 */
public class SpecTagLiveListData {
    public String action;
    /**
     * Null when the request failed; setData then shows no lines.
     */
    public ArrayList<SpecTagItem> list;
}
