package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for a live category; tag is the category that asked.
 */
public class LiveAdvStatus {
    public AdvResponse advResponse;
    /**
     * Every category shares this event type; compare tag with the category's own before use.
     */
    public String tag;
}
