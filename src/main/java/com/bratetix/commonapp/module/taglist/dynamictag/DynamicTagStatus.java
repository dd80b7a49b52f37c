package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Feed tags; dynamicContentMode is the content mode the request was made for; tags is null when the request failed.
 */
public class DynamicTagStatus {
    public ArrayList<TagItem> tags;
    /**
     * Lets a receiver drop results meant for a content mode it no longer shows.
     */
    public int dynamicContentMode;
}
