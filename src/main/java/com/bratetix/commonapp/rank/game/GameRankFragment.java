/*
 * Shows one game's ranking for a chosen period, driven by EventBus results. loadData asks
 * GameListLoader for the games, onGamesResult selects the first one and calls resetAndReload, and
 * requestRankData chooses a day, week, month or all-time request from rankType, whose rows come
 * back in onRankListResult and go to RankListController. The popup listeners write selectedGame
 * and rankType straight into the package-private fields, then call scrollListToTop and
 * resetAndReload in that order. The EventBus subscription lasts from onCreate to onDestroy, while
 * loaders and the controller are dropped in onDestroyView and rebuilt lazily on the next request.
 */
package com.bratetix.commonapp.rank.game;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.rank.RankListController;
import com.bratetix.commonapp.rank.RankListLoader;
import com.bratetix.commonapp.popup.rank.filter.GameRankPopup;
import com.bratetix.commonapp.popup.rank.filter.RankTopPopup;
import com.bratetix.commonapp.module.game.GameListLoader;
import com.bratetix.commonapp.module.game.RankGameListData;
import com.bratetix.commonapp.module.rank.data.GameRankData;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonapp.pojo.rank.list.RankItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameRankFragment extends BaseFragment {

    /**
     * Package-private so GameTypeListener and GameItemListener can set the shown labels.
     */
    TextView typeText;
    TextView tagText;

    private LinearLayout typeLayout;
    private LinearLayout tagLayout;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private RankTopPopup typePopup;
    /**
     * GameTypeListener writes the raw ints 0 to 3 into rankType, so these values must keep the
     * order day, week, month, all-time used in requestRankData.
     */
    private final int TYPE_FIRST = 0;
    private final int TYPE_SECOND = 1;
    private final int TYPE_THIRD = 2;
    private final int TYPE_FOURTH = 3;
    int rankType = TYPE_FIRST;

    private GameListLoader gamePresenter;
    /**
     * Filled by onGamesResult; selectedGame stays null until a non-empty list arrives, and while
     * it is null no rank request is sent.
     */
    ArrayList<GameItem> games;
    GameItem selectedGame;

    private GameRankPopup gameAdapter;

    private final int START_PAGE = 0;
    /**
     * page is only ever set to START_PAGE in this class, so every request asks for page 0 with 100
     * rows.
     */
    private final int PAGE_SIZE = 100;
    private int page = START_PAGE;
    private RankListLoader rankLoader;

    private ArrayList<RankItem> rankItems;
    private RankListController rankAdapter;

    /**
     * Builds the row list and controller once and gives the controller that same rankItems list,
     * which is passed back in each onDataLoaded call. After onDestroyView nulls rankAdapter, the
     * next call builds a new one bound to the current recyclerView.
     */
    private void ensureRankAdapter() {
        if (rankItems == null) {
            rankItems = new ArrayList<>();
        }
        if (rankAdapter == null) {
            rankAdapter = new RankListController(getActivity());
            rankAdapter.setPageSize(17);
            rankAdapter.setPage(2);
            rankAdapter.setStyle(1);
            rankAdapter.setRankItems(rankItems);
            rankAdapter.setRecyclerView(recyclerView);
            rankAdapter.setupAdapters();
        }
    }

    /**
     * Reports a load with null data, used when there is no game to request for.
     */
    private void refreshRankList() {
        rankAdapter.onDataLoaded(pullLayout, rankItems, page, PAGE_SIZE, 0, null);
    }

    private void loadGames() {
        if (gamePresenter == null) {
            gamePresenter = new GameListLoader(getActivity().getApplication());
        }
        gamePresenter.loadRankGames();
    }

    private void requestRankData() {
        // The controller must exist before either refreshRankList or a later onRankListResult uses
        // it.
        ensureRankAdapter();

        if (rankLoader == null) {
            rankLoader = new RankListLoader(getActivity().getApplication());
        }

        // Covers the game list not having arrived yet or having arrived empty.
        if (selectedGame == null) {
            refreshRankList();
            return;
        }

        // For example rankType 2 with game id 7 calls loadGameMonthRank(0, 100, 7); a value
        // outside 0 to 3 sends nothing.
        if (rankType == TYPE_FIRST) {
            rankLoader.loadGameDayRank(page, PAGE_SIZE, selectedGame.gameid);
        } else if (rankType == TYPE_SECOND) {
            rankLoader.loadGameWeekRank(page, PAGE_SIZE, selectedGame.gameid);
        } else if (rankType == TYPE_THIRD) {
            rankLoader.loadGameMonthRank(page, PAGE_SIZE, selectedGame.gameid);
        } else if (rankType == TYPE_FOURTH) {
            rankLoader.loadGameAllRank(page, PAGE_SIZE, selectedGame.gameid);
        }
    }

    final void resetAndReload() {
        page = START_PAGE;
        requestRankData();
    }

    final void scrollListToTop() {
        // Skips when there are no rows or the view is not bound; stopScroll comes first so a
        // running fling does not carry the list past position 0.
        if (ListUtil.isEmptyOrNull(rankItems) || recyclerView == null) {
            return;
        }
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
    }

    private void showTypeSelector() {
        // The popup and its listener are made once and reused on later clicks.
        if (typePopup == null) {
            typePopup = new RankTopPopup(getActivity());
            typePopup.setOnRankSelectedListener(new GameTypeListener(this));
        }
        typePopup.showAsDropDown(typeText);
    }

    private void showGameSelector() {
        // The game list is handed over each time the popup is shown, so games loaded later also
        // reach a popup that already exists.
        if (gameAdapter == null) {
            gameAdapter = new GameRankPopup(getActivity());
            gameAdapter.setOnGameSelectedListener(new GameItemListener(this));
        }
        if (games != null) {
            gameAdapter.setGames(games);
        }
        // Both popups drop down from typeText, not from the clicked layout.
        gameAdapter.showAsDropDown(typeText);

    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        typeText = findView(R.id.tv_type);
        tagText = findView(R.id.tv_tag);
        tagLayout = findView(R.id.tagLL);
        typeLayout = findView(R.id.typeLL);
        pullLayout = findView(R.id.pullView);
        recyclerView = findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Only pull-down refresh is enabled; the footer pull is off.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150f);
    }

    @Override
    protected void onCreateLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gamerank);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        typeLayout.setOnClickListener(this);
        tagLayout.setOnClickListener(this);
        pullLayout.setPullListener(new GameRankPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tagLL) {
            showGameSelector();
        } else if (i == R.id.typeLL) {
            showTypeSelector();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered for the fragment's whole life, so results can arrive while the view is
        // destroyed; onRankListResult returns early then because rankAdapter is null.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Drops loaders and the controller with the view; requestRankData recreates them on
        // demand.
        if (gamePresenter != null) {
            gamePresenter = null;
        }
        if (rankLoader != null) {
            rankLoader = null;
        }
        if (rankAdapter != null) {
            rankAdapter.setBitmap(null);
            rankAdapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(rankItems)) {
            return;
        }
        for (RankItem rankItem : rankItems) {
            try {
                // Checked inside the loop, so with no game selected the method returns on the
                // first row without changing anything.
                if (selectedGame == null) {
                    return;
                }
                User rankUser = rankItem.getConsumer();
                if (data.userid.equals(rankUser.id)) {
                    rankUser.is_follow = data.isfollow;
                    rankAdapter.refresh();
                    break;
                } else {
                    continue;
                }
            } catch (Exception e) {
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)//游戏列表
    public void onGamesResult(RankGameListData data) {
        games = data.list;
        if (!ListUtil.isEmptyOrNull(games)) {
            selectedGame = games.get(0);
            tagText.setText(selectedGame.name);
        }
        resetAndReload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//游戏排行
    public void onRankListResult(GameRankData data) {
        // Results that arrive after onDestroyView are dropped.
        if (rankAdapter == null) {
            return;
        }
        rankAdapter.onDataLoaded(pullLayout, rankItems, page, PAGE_SIZE, 0, data.list);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Starts the chain: games load first and the rank request follows from onGamesResult.
        loadGames();
    }
}
