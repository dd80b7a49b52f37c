package com.bratetix.commonapp.module.dynamic;

import com.bratetix.commonapp.pojo.dynamic.DynamicItem;

/**
 * One post's detail; dynamic is null when the post could not be loaded.
 */
public class DynamicDetailData {
    public String dynamicid;
    public DynamicItem dynamic;
}
