package com.bratetix.commonapp.pojo.user;

import java.io.Serializable;

/**
 * The bound WeChat account as the settings page shows it.
 */
public class WXOAuth implements Serializable {
    public String nick;
    /**
     * A plain boolean, unlike Oauths.force, which is the text "1".
     */
    public boolean canChange;
}
