package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * Banner reply for the hot, index, one-to-one and tuijian loads; hashCode names the asker.
 */
public class HotAdvStatus {
    public AdvResponse advResponse;
    /**
     * A plain field, not Object.hashCode(); listeners compare it with their own to claim the
     * reply.
     */
    public int hashCode;
}
