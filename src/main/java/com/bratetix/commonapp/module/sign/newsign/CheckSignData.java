package com.bratetix.commonapp.module.sign.newsign;

import com.bratetix.commonapp.pojo.sign.SignResponse;

/**
 * Posted with the sign-in state of today, as the server reported it.
 */
public class CheckSignData {
    /**
     * Defaults to false until the reply's state is copied in.
     */
    public boolean isSignToday;
    public SignResponse signResponse;
}
