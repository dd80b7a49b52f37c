package com.bratetix.commonapp.feature.rank.list.fragment;

import com.bratetix.commonapp.ui.rank.list.day.RankDayFragment;

/**
 * The rank tab of the home page: today's boards.
 */
public class RankFragment extends RankDayFragment {
}
