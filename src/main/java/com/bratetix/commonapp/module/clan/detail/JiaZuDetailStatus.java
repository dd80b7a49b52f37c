package com.bratetix.commonapp.module.clan.detail;

import com.bratetix.commonapp.pojo.clan.JiaZuDetail;

/**
 * Detail of the clan clanid, posted when it has loaded.
 */
public class JiaZuDetailStatus {
    /**
     * Compare with the shown clan before using detail.
     */
    public String clanid;
    public JiaZuDetail detail;
}
