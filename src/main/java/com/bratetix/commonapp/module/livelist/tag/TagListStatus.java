package com.bratetix.commonapp.module.livelist.tag;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

/**
 * A tag's live list; tag is the tag that was loaded.
 */
public class TagListStatus extends LiveListEvent {
    /**
     * The tag this list was loaded for.
     */
    public String tag;
}
