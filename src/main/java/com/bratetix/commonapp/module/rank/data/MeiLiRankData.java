/*
 * An empty subtype, so EventBus subscribers can take MeiLi ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class MeiLiRankData extends RankData {
}
