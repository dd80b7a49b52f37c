/*
 * An empty subtype, so EventBus subscribers can take user contribution pages by type.
 */
package com.bratetix.commonapp.module.rank.data;

public class UserContributionData extends RankData {
}
