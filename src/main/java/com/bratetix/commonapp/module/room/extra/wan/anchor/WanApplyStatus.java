/*
 * Wraps a single WanApplyInfo request in its own type.
 */
package com.bratetix.commonapp.module.room.extra.wan.anchor;

import com.bratetix.live.entity.WanApplyInfo;

public class WanApplyStatus {
    public WanApplyInfo info;
}
