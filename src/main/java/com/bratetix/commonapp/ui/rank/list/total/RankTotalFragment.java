/*
 * The all-time platform boards: load picks the loader call from the chosen tab, and each
 * TotalRankData event is handed to showRanks.
 */
package com.bratetix.commonapp.ui.rank.list.total;

import com.bratetix.commonapp.module.rank.data.TotalRankData;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.ui.rank.list.RankPeriodFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The all-time boards of the whole platform.
 */
public class RankTotalFragment extends RankPeriodFragment {

    @Override
    protected void load(RankListLoader loader, boolean tuhao, int pageSize) {
        // Spenders when tuhao is true, receivers otherwise; both calls take 0 first.
        if (tuhao) {
            loader.loadPlatformTotalRank(0, pageSize);
        } else {
            loader.loadPlatformReceiveTotalRank(0, pageSize);
        }
    }

    /**
     * Main thread because showRanks updates the list; the base class registers in onCreate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(TotalRankData data) {
        showRanks(data.list);
    }
}
