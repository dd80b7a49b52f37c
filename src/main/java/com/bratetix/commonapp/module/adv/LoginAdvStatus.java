package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the login page.
 */
public class LoginAdvStatus {
    /**
     * Its own event type, so only the login page's subscribers receive it.
     */
    public AdvResponse advResponse;
}
