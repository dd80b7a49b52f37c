/*
 * An empty subtype, so EventBus subscribers can take ZhuBo total contribution pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class ZhuBoTotalContribution extends RankData {
}
