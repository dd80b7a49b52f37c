package com.bratetix.commonapp.module.taglist.rank;

import com.bratetix.commonapp.pojo.tag.TagItem;

import java.util.ArrayList;

/**
 * Gifts listed by the gift ranking; tags is null when the request failed.
 */
public class RankGiftsStatus {
    public ArrayList<TagItem> tags;
}
