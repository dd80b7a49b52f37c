package com.bratetix.commonapp.module.common.adapter;

/**
 * The single item an empty list shows: LOADING while the first page is on its way, EMPTY once it
 * came back with nothing.
 */
public class EmptyData {
    /**
     * LOADING is the default, so a new list shows the spinner until its first page arrives.
     */
    public static final int LOADING = 0;
    public static final int EMPTY = 1;
    public int status;

    public EmptyData() {
        this(LOADING);
    }

    public EmptyData(int status) {
        this.status = status;
    }
}
