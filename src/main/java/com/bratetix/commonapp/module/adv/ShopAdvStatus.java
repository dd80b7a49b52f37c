package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the shop page.
 */
public class ShopAdvStatus {
    /**
     * Its own event type, so only the shop page's subscribers receive it.
     */
    public AdvResponse advResponse;
}
