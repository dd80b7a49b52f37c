package com.bratetix.commonapp.module.taglist.dynamictag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Tags offered when publishing a post; tags is null when the request failed.
 */
public class PublishTagStatus {
    public ArrayList<TagItem> tags;
}
