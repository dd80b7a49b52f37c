package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the favourites page.
 */
public class FavAdvStatus {
    /**
     * Its own event type, so only the favourites page's subscribers receive it.
     */
    public AdvResponse advResponse;
}
