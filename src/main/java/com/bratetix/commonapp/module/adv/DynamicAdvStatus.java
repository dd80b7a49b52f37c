package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the feed pages.
 */
public class DynamicAdvStatus {
    /**
     * Its own event type, so only the feed pages' subscribers receive it.
     */
    public AdvResponse advResponse;
}
