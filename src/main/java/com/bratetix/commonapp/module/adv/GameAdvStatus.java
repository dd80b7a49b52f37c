package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the game page.
 */
public class GameAdvStatus {
    /**
     * Its own event type, so only the game page's subscribers receive it.
     */
    public AdvResponse advResponse;
}
