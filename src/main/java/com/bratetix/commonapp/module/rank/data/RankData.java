package com.bratetix.commonapp.module.rank.data;

import com.bratetix.commonapp.pojo.rank.list.RankItem;

import java.util.ArrayList;

/**
 * One page of a ranking, posted on EventBus; list is null when the request failed. hashCode tags
 * the view or ranking that asked for it.
 */
public class RankData {
    /**
     * A plain field, not Object.hashCode(); the requester matches it to keep its own pages.
     */
    public int hashCode;
    public ArrayList<RankItem> list;
}
