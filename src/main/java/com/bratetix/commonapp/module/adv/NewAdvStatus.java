package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the new/nearby pages.
 */
public class NewAdvStatus {
    /**
     * Its own event type, so only the new and nearby pages' subscribers receive it.
     */
    public AdvResponse advResponse;
}
