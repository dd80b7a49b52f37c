/*
 * An empty subtype, so EventBus subscribers can take total ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class TotalRankData extends RankData {
}
