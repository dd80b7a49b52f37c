/*
 * Shows newly started live rooms in a pull-to-refresh list. After creation, refreshLiveList builds
 * the HotListController and LiveListLoader on first use and requests page zero. The loader's
 * answer comes back as a NewLiveListStatus event on the main thread and is handed to the
 * controller with the offset that was requested. Further pages come through NewLiveRefreshListener
 * calling loadNextPage. Tapping the title scrolls back to the top, and back closes the screen.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.livelist.near.NewLiveListStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewLiveActvity extends BaseTitleActivity {
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private ImageView backButton;
    private TextView titleView;
    private LiveListLoader liveRequest;


    private ArrayList<LiveItem> liveItems;
    private HotListController liveAdapter;
    private EmptyStateAdapter loadListener;


    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Holds the offset of the latest request; it is passed back to loadData when the result event
     * arrives.
     */
    private int pageOffset = 0;


    private void initLiveAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new HotListController(this);
            liveAdapter.setLiveType(1);
            liveAdapter.setLiveItems(liveItems);
            liveAdapter.setRecyclerView(recyclerView);
            liveAdapter.setItemClickListener(getLoadListener());
            liveAdapter.initAdapters();
        }
    }

    final void loadNextPage() {
        // The loader exists only after the first request, so a load-more before the initial
        // refresh does nothing.
        if (liveRequest == null) {
            return;
        }
        // The next offset is derived from how many items are already held, in units of pageSize.
        pageOffset = LiveListLoader.countPages(liveItems, pageSize);
        requestLiveList();
    }

    private EmptyStateAdapter getLoadListener() {
        if (loadListener == null) {
            loadListener = new NewLiveRefreshListener(this);
        }
        return loadListener;
    }

    private void requestLiveList() {
        // The list and controller are created before the first request, because onTagLiveResult
        // dereferences liveAdapter.
        initLiveAdapter();
        if (liveRequest == null) {
            liveRequest = new LiveListLoader(getApplication());
        }
        liveRequest.loadNewLive(pageOffset, pageSize);
    }

    final void refreshLiveList() {
        // A refresh always restarts from offset 0, whatever has been loaded.
        pageOffset = 0;
        requestLiveList();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = findViewById(R.id.iv_back);
        titleView = findViewById(R.id.tv_title);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        titleView.setText(getResources().getString(R.string.Hot_txt_newtitle));
        pullLayout.setPullableView(recyclerView);
        // Footer pulls are disabled, so further pages arrive only through the controller's
        // listener.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taglive);
    }

    @Override
    protected void initViewListeners(Bundle savedInstanceState) {
        super.initViewListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        titleView.setOnClickListener(this);
        pullLayout.setPullListener(new NewLivePullListener(this));
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
            return;
        }
        if (i == R.id.tv_title) {
            // Scrolling is skipped while nothing has loaded.
            if (!ListUtil.isEmptyOrNull(liveItems)) {
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
            }

        }
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        refreshLiveList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The subscription is made before super.onCreate and dropped before super.onDestroy, so it
        // covers the whole lifecycle of the base class.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(NewLiveListStatus status) {
        // The result is paired with the current pageOffset, so a later request started before this
        // event arrives changes the offset applied.
        liveAdapter.loadData(pullLayout, liveItems, pageOffset, pageSize, 0, status.livelist);
    }
}
