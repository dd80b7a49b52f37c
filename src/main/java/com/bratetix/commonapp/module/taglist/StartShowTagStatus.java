package com.bratetix.commonapp.module.taglist;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Live tags offered when starting a show; tags is null when the request failed.
 */
public class StartShowTagStatus {
    public ArrayList<TagItem> tags;
}
