package com.bratetix.commonapp.widget.view.tab;

/**
 * The tab of a tab row that the user tapped, by position; each row posts its own subclass.
 */
public class TabSelectData {
    /**
     * Index of the tapped tab in its row, counting from 0.
     */
    public int position;
}
