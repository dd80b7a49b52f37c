/*
 * Holds one public PKApplyInfo, null until a caller assigns it.
 */
package com.bratetix.commonapp.module.room.extra;

import com.bratetix.live.entity.PKApplyInfo;

public class PKFromZhuBoData {
    public PKApplyInfo info;
}
