package com.bratetix.commonapp.module.taglist.hottag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Hot page tags; hashCode is the tag type of the page that asked; tags is null when the request failed.
 */
public class HotTagStatus {
    public ArrayList<TagItem> tags;
    /**
     * A plain field, not Object.hashCode(); it holds the asking page's tag type.
     */
    public int hashCode;
}
