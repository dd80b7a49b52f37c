package com.bratetix.commonapp.module.search;

/**
 * The user chose to become a vip for the search filters; tag 0 opens the vip shop.
 */
public class SearchToVip {
    /**
     * Tag 0 opens the vip shop; this class gives no other value a meaning.
     */
    public int tag;

    public SearchToVip(int tag) {
        this.tag = tag;
    }
}
