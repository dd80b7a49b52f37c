/*
 * An empty subtype, so EventBus subscribers can take gift ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class GiftRankData extends RankData {
}
