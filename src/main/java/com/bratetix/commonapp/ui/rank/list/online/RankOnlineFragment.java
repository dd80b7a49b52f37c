/*
 * Online-time boards: the two tabs become today and all time, load picks the loader call from the
 * tab, and each OnlineRankData event goes to showRanks.
 */
package com.bratetix.commonapp.ui.rank.list.online;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.rank.data.OnlineRankData;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.ui.rank.list.RankPeriodFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Anchors by time online: today's board and the all-time board.
 */
public class RankOnlineFragment extends RankPeriodFragment {

    @Override
    protected int[] boardNames() {
        return new int[]{R.string.rank_top_day, R.string.rank_top_total};
    }

    /**
     * Both boards list anchors, so both use adapter page 0, which shows each entry's receiver.
     */
    @Override
    protected int listPage(boolean allTime) {
        return 0;
    }

    @Override
    protected void load(RankListLoader loader, boolean allTime, int pageSize) {
        // The base class's tuhao flag arrives here as allTime: the second tab asks for all time.
        if (allTime) {
            loader.loadOnlineAllTimeRank(0, pageSize);
        } else {
            loader.loadOnlineDayRank(0, pageSize);
        }
    }

    /**
     * Main thread, as showRanks updates the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRankListResult(OnlineRankData data) {
        showRanks(data.list);
    }
}
