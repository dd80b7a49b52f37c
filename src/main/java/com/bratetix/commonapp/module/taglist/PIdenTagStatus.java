package com.bratetix.commonapp.module.taglist;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Identity tags of the personal identity page; tags is null when the request failed.
 */
public class PIdenTagStatus {
    public ArrayList<TagItem> tags;
}
