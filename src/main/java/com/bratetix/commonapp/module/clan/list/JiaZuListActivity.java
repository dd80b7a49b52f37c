/*
 * Shows a paged list of JiaZuItem clans inside a pull-to-refresh layout and leaves all adapter and
 * layout work to JiaZuListDisplayManager. loadData calls reload, which resets the page offset and
 * asks JiaZuListLoader for a page. Results arrive as JiaZuListStatus events on the main thread and
 * are handed to onPageLoaded together with the shared items list and the paging numbers. Further
 * pages are requested through onLoadMore, which the adapters' footer reaches through
 * JiaZuRefreshCallback.
 */
package com.bratetix.commonapp.module.clan.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.data.clan.JiaZuListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.clan.JiaZuItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JiaZuListActivity extends BaseTitleActivity {
    private ImageView backButton;
    private TextView titleView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private JiaZuListDisplayManager displayManager;

    /**
     * The one list shared with the display manager and refilled in place by onPageLoaded; it may
     * end with a null entry that stands for the loading footer.
     */
    private ArrayList<JiaZuItem> items;
    /**
     * Offset of the page being requested; when it equals pageStart the request is a reload, and
     * onPageLoaded clears the list instead of appending.
     */
    private int nextPosition;
    private final int pageStart = 0;//固定起始页
    private final int pageSize = 100;//固定每页数量
    private JiaZuListLoader loader;

    private EmptyStateAdapter loadMoreListener;

    private String title;

    public JiaZuListActivity() {
        this.nextPosition = 0;
    }

    /**
     * Builds the display manager only once; the setters run before initAdapters because that call
     * reads the items, RecyclerView and load-more listener when it creates the adapters.
     */
    private void setupAdapters() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (displayManager == null) {
            displayManager = new JiaZuListDisplayManager(this);
            // 35 is the list type handed to every adapter; this call also turns grid display on
            // with two columns.
            displayManager.enableGrid(35);
            displayManager.setItems(items);
            displayManager.setRecyclerView(recyclerView);
            displayManager.setLoadMoreListener(getLoadMoreListener());
            displayManager.initAdapters();
        }
    }

    final void onLoadMore() {
        // A null loader means no page was ever requested, so a footer trigger before the first
        // reload does nothing.
        if (loader == null) {
            return;
        }
        // The new offset is derived from the current list by JiaZuListLoader before the next page
        // is requested.
        nextPosition = JiaZuListLoader.getNextPosition(items, pageSize);
        requestPage();
    }

    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new JiaZuRefreshCallback(this);
        }
        return loadMoreListener;
    }

    private void requestPage() {
        // Makes sure the display manager exists before any result reaches onJiaZuListResult, which
        // uses it without a null check.
        setupAdapters();
        if (loader == null) {
            loader = new JiaZuListLoader(getApplication());
        }
        loader.loadList(nextPosition, pageSize);
    }

    /**
     * Restarts from pageStart (0), so the next result replaces the list rather than extending it.
     */
    final void reload() {
        this.nextPosition = pageStart;
        requestPage();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        pullLayout.setPullableView(recyclerView);
        // Pull-up loading stays off until onPageLoaded finds an empty page while more pages may
        // remain.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_jiazu_list);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        pullLayout.setPullListener(new JiaZuPullListener(this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscription already exists when the base
        // class's own setup runs; onDestroy removes it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJiaZuListResult(JiaZuListStatus status) {
        // The nextPosition passed here is the one used for the request, and it tells onPageLoaded
        // whether this result is a reload or an extra page.
        displayManager.onPageLoaded(pullLayout, items, nextPosition, pageSize, pageStart, status.list);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        reload();
    }
}
