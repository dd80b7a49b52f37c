/*
 * An empty subtype, so EventBus subscribers can take online ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class OnlineRankData extends RankData {
}
