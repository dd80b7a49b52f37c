/*
 * An empty subtype, so EventBus subscribers can take day ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class DayRankData extends RankData {
}
