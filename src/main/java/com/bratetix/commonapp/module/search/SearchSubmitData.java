package com.bratetix.commonapp.module.search;

/**
 * New search filters were chosen; the user lists load again with them.
 */
public class SearchSubmitData {
    /**
     * Stays null until the sender sets it.
     */
    public SearchParams searchParams;
}
