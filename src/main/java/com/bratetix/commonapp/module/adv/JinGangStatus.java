package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the jingang (shortcut icons) row.
 */
public class JinGangStatus {
    /**
     * Its own event type, so only the jingang row's subscribers receive it.
     */
    public AdvResponse advResponse;
}
