/*
 * An empty subtype, so EventBus subscribers can take ZhuBo ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class ZhuBoRankData extends RankData {
}
