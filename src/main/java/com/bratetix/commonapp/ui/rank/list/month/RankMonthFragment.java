/*
 * This month's platform boards: load picks the loader call from the chosen tab, and each
 * MonthRankData event is handed to showRanks.
 */
package com.bratetix.commonapp.ui.rank.list.month;

import com.bratetix.commonapp.module.rank.data.MonthRankData;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.ui.rank.list.RankPeriodFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * This month's boards of the whole platform.
 */
public class RankMonthFragment extends RankPeriodFragment {

    @Override
    protected void load(RankListLoader loader, boolean tuhao, int pageSize) {
        // Spenders when tuhao is true, receivers otherwise; both calls take 0 first.
        if (tuhao) {
            loader.loadPlatformMonthRank(0, pageSize);
        } else {
            loader.loadPlatformMonthReceiveRank(0, pageSize);
        }
    }

    /**
     * Main thread because showRanks updates the list; the base class registers in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(MonthRankData data) {
        showRanks(data.list);
    }
}
