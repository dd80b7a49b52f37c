package com.bratetix.commonapp.ui.rank.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.rank.RankListController;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;

/**
 * One period of the rank page with two boards: anchors who received most (zhubo) and users who
 * spent most (tuhao). The first 100 of the chosen board are shown; the result arrives as the
 * period's rank event, which the subclass hands to showRanks.
 */
public abstract class RankPeriodFragment extends BaseFragment {
    /**
     * Used both for the request and for the adapter. Only the first page, from offset 0, is ever
     * asked for.
     */
    private static final int PAGE_SIZE = 100;

    private TextView zhuboTab, tuhaoTab;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private RankListController adapter;
    private final ArrayList<RankItem> rankItems = new ArrayList<>();
    private RankListLoader loader;
    /**
     * False shows the zhubo board, which is the one shown first.
     */
    private boolean tuhao;

    /**
     * Requests the first page of this period's board: spenders when tuhao, else anchors.
     */
    protected abstract void load(RankListLoader loader, boolean tuhao, int pageSize);

    /**
     * The adapter page for a board: 0 shows the receiver of each entry, 1 the spender.
     */
    protected int listPage(boolean tuhao) {
        return tuhao ? 1 : 0;
    }

    /**
     * The names of the two boards.
     */
    protected int[] boardNames() {
        // Index 0 titles the zhubo tab and index 1 the tuhao tab.
        return new int[]{R.string.rank_top_zhubo, R.string.rank_top_tuhao};
    }

    @Override
    protected void getLayoutResource(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_rank_period);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        zhuboTab = findView(R.id.tv_rank_board_zhubo);
        tuhaoTab = findView(R.id.tv_rank_board_tuhao);
        pullLayout = findView(R.id.pl_rank_period);
        recyclerView = findView(R.id.rv_rank_period);
        zhuboTab.setText(boardNames()[0]);
        tuhaoTab.setText(boardNames()[1]);
        zhuboTab.setOnClickListener(this);
        tuhaoTab.setOnClickListener(this);
        // The board is one fixed page, so neither pull-to-refresh nor load-more is offered.
        pullLayout.setCanPullHead(false);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        reload();
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs have this listener, so any click that is not the tuhao tab selects the
        // zhubo board.
        boolean spenders = v.getId() == R.id.tv_rank_board_tuhao;
        // Tapping the tab already selected does not reload.
        if (spenders != tuhao) {
            tuhao = spenders;
            reload();
        }
    }

    private void reload() {
        zhuboTab.setSelected(!tuhao);
        tuhaoTab.setSelected(tuhao);
        // The adapter is built once, on the first reload. Later reloads only switch its page.
        if (adapter == null) {
            adapter = new RankListController(getActivity());
            adapter.setPageSize(PAGE_SIZE);
            adapter.setStyle(1);
            adapter.setRankItems(rankItems);
            adapter.setRecyclerView(recyclerView);
            adapter.setupAdapters();
        }
        // The page is set before the load, so the arriving list is shown with the matching side of
        // each entry.
        adapter.setPage(listPage(tuhao));
        if (loader == null) {
            loader = new RankListLoader(getActivity().getApplication());
        }
        load(loader, tuhao, PAGE_SIZE);
    }

    protected void showRanks(ArrayList<RankItem> list) {
        // A result that arrives before the first reload has no adapter and is dropped.
        if (adapter != null) {
            adapter.onDataLoaded(pullLayout, rankItems, 0, PAGE_SIZE, 0, list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole life of the fragment and unregistered in onDestroy. Every
        // subclass needs a @Subscribe method, since EventBus refuses to register a class without
        // one.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
