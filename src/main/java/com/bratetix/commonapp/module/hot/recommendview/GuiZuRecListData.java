package com.bratetix.commonapp.module.hot.recommendview;

import com.bratetix.commonapp.pojo.livelist.LiveItem;

import java.util.ArrayList;

/**
 * Lives recommended for nobles (guizu); livelist is null when the request failed, hashCode tags the requester.
 */
public class GuiZuRecListData {
    /**
     * Tag of the requesting view; a view acts only on its own tag.
     */
    public int hashCode;
    public ArrayList<LiveItem> livelist;
}
