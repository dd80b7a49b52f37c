/*
 * Today's platform boards: load asks RankListLoader for the chosen board, and the DayRankData
 * event that arrives is handed to showRanks.
 */
package com.bratetix.commonapp.ui.rank.list.day;

import com.bratetix.commonapp.module.rank.data.DayRankData;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.ui.rank.list.RankPeriodFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Today's boards of the whole platform.
 */
public class RankDayFragment extends RankPeriodFragment {

    @Override
    protected void load(RankListLoader loader, boolean tuhao, int pageSize) {
        // The first argument is 0 for both boards, and pageSize comes from the base class.
        if (tuhao) {
            loader.loadPlatformDayRank(0, pageSize);
        } else {
            loader.loadPlatformReceiveDayRank(0, pageSize);
        }
    }

    /**
     * Main thread because showRanks updates the list; registration happens in the base class's
     * onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(DayRankData data) {
        showRanks(data.list);
    }
}
