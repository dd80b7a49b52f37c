/*
 * Lists room games. On first show it binds an adapter over the games list and asks GameListLoader
 * for the room games; a pull-down asks again. The result arrives as a GameRoomListData event on
 * the main thread, which replaces the list contents and redraws.
 */
package com.bratetix.commonapp.module.game.gameroom;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.game.GameListLoader;
import com.bratetix.commonapp.pojo.game.GameItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home tab of the games played in rooms; a pull reloads the list.
 */
public class GameRoomFragment extends BaseFragment {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private final ArrayList<GameItem> games = new ArrayList<>();
    private GameRoomListAdapter adapter;
    private GameListLoader loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole fragment life, so results posted before the first show are also
        // received.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onCreateLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gameroom);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = findView(R.id.pullView);
        recyclerView = findView(R.id.rv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // Pull-down refresh only; pulling from the foot is off.
        pullLayout.setCanPullFoot(false);
        pullLayout.setPullListener(new PullLayout.SimplePullListener() {
            @Override
            public void onPullRefresh(PullLayout pullLayout) {
                super.onPullRefresh(pullLayout);
                loadGames();
            }
        });
    }

    @Override
    protected void onFirstShow(Bundle savedInstanceState) {
        // The adapter holds this same list, so clearing and refilling it in onGamesResult is what
        // the adapter draws.
        adapter = new GameRoomListAdapter(getActivity(), games);
        adapter.setActivity(getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        loadGames();
    }

    private void loadGames() {
        // One loader is made on first use and reused by later pulls.
        if (loader == null) {
            loader = new GameListLoader(getActivity().getApplication());
        }
        loader.loadRoomGames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGamesResult(GameRoomListData data) {
        // Ends the pull on every result, failed or not.
        pullLayout.finishPull();
        games.clear();
        // A null list, meaning the request failed, leaves the page empty.
        if (data.list != null) {
            games.addAll(data.list);
        }
        // Null until onFirstShow. The list is still filled, so the first bind shows it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
