package com.bratetix.commonapp.core.livelist.event;

import com.bratetix.commonapp.module.livelist.LiveListEvent;

/**
 * The live list of followed anchors (LiveListLoader.refreshFollowLive).
 */
public class AttentionLiveEvent extends LiveListEvent {
}
