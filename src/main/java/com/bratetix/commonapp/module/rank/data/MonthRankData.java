/*
 * An empty subtype, so EventBus subscribers can take month ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class MonthRankData extends RankData {
}
