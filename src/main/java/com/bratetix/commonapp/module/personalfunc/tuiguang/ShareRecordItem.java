package com.bratetix.commonapp.module.personalfunc.tuiguang;

import java.io.Serializable;

/**
 * A user who registered through the promotion link: nickname, user number, when (seconds) and
 * the money it earned.
 */
public class ShareRecordItem implements Serializable {
    /**
     * Every field is a String, so the whole item serializes.
     */
    public String nickname;
    public String usernumber;
    public String when;
    public String money;
}
