/*
 * Shows the users who liked one dynamic post, whose id comes from the "DYNAMICID" intent extra.
 * initData calls refresh, which resets the offset and asks DynamicListLoader for a page of likers.
 * The reply arrives later as a LikersData event on the main thread. It is handed to the
 * UserListController together with the offset the request used. When the list asks for more,
 * LikersLoadMoreListener calls loadMore, which works out the next offset from what is already
 * loaded and sends the same request again.
 */
package com.bratetix.commonapp.module.dynamic.likers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.LikersData;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DynamicLikersActivity extends BaseRouterActivity {

    private String dynamicId;

    private ImageView backButton;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private UserListController userAdapter;
    private DynamicListLoader likersRequest;
    private ArrayList<User> likers;
    private EmptyStateAdapter loadMoreListener;
    /**
     * The first offset; refresh goes back to it so a reload replaces the list instead of adding to
     * it.
     */
    private final int startOffset = 0;
    private int pageSize = 1000;
    /**
     * The offset sent with each request and passed to onDataLoaded. It is reset by refresh and
     * recomputed by loadMore, so it always matches the request in flight.
     */
    private int offset = startOffset;

    /**
     * Builds the list and controller only once. The same likers list is given to the controller
     * here and to onDataLoaded later, so both work on one shared list.
     */
    private void initAdapter() {
        if (likers == null) {
            likers = new ArrayList<>();
        }
        if (userAdapter == null) {
            userAdapter = new UserListController(this);
            userAdapter.setMode(60);
            userAdapter.setUsers(likers);
            userAdapter.setRecyclerView(recyclerView);
            userAdapter.setItemListener(getLoadMoreListener());
            userAdapter.initAdapters();
        }
    }

    /**
     * Does nothing until requestLikers has run once, so a load-more before the first load sends no
     * request. The next offset comes from UserListLoader.countPages over the loaded likers and
     * pageSize, not from the raw list size.
     */
    final void loadMore() {
        if (likersRequest == null) {
            return;
        }
        offset = UserListLoader.countPages(likers, pageSize);
        requestLikers();
    }

    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new LikersLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    /**
     * The adapter is set up before the request so that onLikersResult finds userAdapter ready when
     * the reply arrives. The loader is created once, with the application context.
     */
    private void requestLikers() {
        initAdapter();
        if (likersRequest == null) {
            likersRequest = new DynamicListLoader(this.getApplication());
        }
        likersRequest.loadLikers(offset, pageSize, dynamicId);
    }

    private void refresh() {
        offset = startOffset;
        requestLikers();
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dy_likers);
    }
    @Override
    protected void onHandleIntent(Intent initIntent) {
        super.onHandleIntent(initIntent);
        // If the extra is absent, dynamicId stays null; the equals check in onLikersResult then
        // never matches, so nothing is shown.
        dynamicId = initIntent.getStringExtra("DYNAMICID");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
       // Starts the first load from offset 0.
       refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate runs. It is unregistered in onDestroy, so events stop
        // once the screen is gone.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikersResult(LikersData data) {
        // Replies that arrive while the screen is not active are dropped.
        if (!isActive) {
            return;
        }
        // Replies for other posts share this event type, so only those for this post's id are
        // bound.
        if (data.dynamicid.equals(dynamicId)) {
            userAdapter.onDataLoaded(pullLayout, likers, offset, pageSize, 0, data.likers);
        }
    }
}
