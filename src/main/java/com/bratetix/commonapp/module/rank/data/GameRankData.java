/*
 * An empty subtype, so EventBus subscribers can take game ranking pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class GameRankData extends RankData {
}
