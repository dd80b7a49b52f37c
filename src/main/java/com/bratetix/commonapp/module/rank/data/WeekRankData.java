/*
 * An empty subtype, so EventBus subscribers can take week ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class WeekRankData extends RankData {
}
