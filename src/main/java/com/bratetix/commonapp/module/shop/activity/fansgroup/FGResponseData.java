package com.bratetix.commonapp.module.shop.activity.fansgroup;

import com.bratetix.commonapp.pojo.shop.fansgroup.FGInfoResponse;

/**
 * The room's fan card, null when the load failed.
 */
public class FGResponseData {
    /**
     * Check for null before reading; null means the load failed.
     */
    public FGInfoResponse fgResponse;
}
