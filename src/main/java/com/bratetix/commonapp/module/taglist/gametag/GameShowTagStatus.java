package com.bratetix.commonapp.module.taglist.gametag;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Game show categories; tags is null when the request failed.
 */
public class GameShowTagStatus {
    public ArrayList<TagItem> tags;
}
