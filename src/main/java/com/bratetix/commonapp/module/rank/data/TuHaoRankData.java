/*
 * An empty subtype, so EventBus subscribers can take TuHao ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class TuHaoRankData extends RankData {
}
