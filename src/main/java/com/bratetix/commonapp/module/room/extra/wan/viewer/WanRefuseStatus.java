package com.bratetix.commonapp.module.room.extra.wan.viewer;

import com.bratetix.live.entity.PKApplyInfo;

public class WanRefuseStatus {
    public PKApplyInfo info;
}
