package com.bratetix.commonapp.module.clan.list;

import com.bratetix.commonapp.pojo.clan.JiaZuItem;

import java.util.ArrayList;

/**
 * One page of the clan list; list is null when the request failed.
 */
public class JiaZuListStatus {
    /**
     * Check for null before use; null marks a failed request.
     */
    public ArrayList<JiaZuItem> list;
}
