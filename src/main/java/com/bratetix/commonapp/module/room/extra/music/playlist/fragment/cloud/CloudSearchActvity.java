/*
 * Search screen for cloud songs. Pressing search stores the keyword and starts again at page 0.
 * loadData asks CloudListLoader for a page, and the result comes back on EventBus as
 * CloudListData. It is then applied to the shared musicItems list through CloudListViewManager. An
 * empty keyword applies an empty result and makes no request. Later pages are loaded by loadMore,
 * and MusicLoadResult events redraw the row whose address matches.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.room.extra.music.playlist.fragment.cloud.download.MusicLoadResult;
import com.bratetix.commonapp.pojo.music.MusicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索云歌曲结果页面
 */
public class CloudSearchActvity extends BaseRouterActivity {

    private ImageView backButton;
    private EditText searchEdit;
    private TextView searchButton;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private CloudListViewManager viewManager;
    private CloudListLoader loader;
    private String keyword;

    private ArrayList<MusicItem> musicItems;
    private final int pageStart = 0;
    /**
     * Every request asks for 100 items at most. Example: refresh calls searchMusic(0, 100,
     * keyword).
     */
    private final int pageSize = 100;
    /**
     * Read again when the result arrives, so applyResult sees the page that was requested.
     */
    private int page = 0;

    /**
     * Makes sure the list and view manager exist before they are used, and creates the loader the
     * first time.
     */
    private void loadData() {
        initViewManager();
        if (loader == null) {
            loader = new CloudListLoader(getApplication());
        }
        if (StringUtil.isEmptyOrNull(keyword)) {
            // With no keyword, a null list is applied for the current page, so the view manager
            // can show the empty state without a network call. This is the path the first refresh
            // from initData takes.
            viewManager.applyResult(pullLayout, musicItems, page, pageSize, 0, null);
        } else {
            loader.searchMusic(page, pageSize, keyword);
        }

    }

    /**
     * Runs its setup only once, and later calls leave the existing manager and list alone. The
     * same musicItems list is handed to the view manager, so both work on one list.
     */
    private void initViewManager() {
        if (musicItems == null) {
            musicItems = new ArrayList<>();
        }
        if (viewManager == null) {
            viewManager = new CloudListViewManager(this);
            viewManager.setGravity(53);
            viewManager.setMusicItems(musicItems);
            viewManager.setRecyclerView(recyclerView);
            viewManager.setFooterListener(getEmptyAdapter());
            viewManager.init();
        }
    }

    /**
     * Does nothing until loadData has made the loader. Otherwise page is worked out from the items
     * already held and the page size before loading.
     */
    final void loadMore() {
        if (loader == null) {
            return;
        }
        page = CloudListLoader.pageCount(musicItems, pageSize);
        loadData();
    }

    private EmptyStateAdapter emptyAdapter;

    private EmptyStateAdapter getEmptyAdapter() {
        if (emptyAdapter == null) {
            emptyAdapter = new CloudSearchAdapterCallback(this);
        }
        return emptyAdapter;
    }

    /**
     * Goes back to the first page. It is called on each search press and from initData.
     */
    final void refresh() {
        page = pageStart;
        loadData();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

        backButton = findViewById(R.id.iv_back);
        searchEdit = findViewById(R.id.et_search);
        searchButton = findViewById(R.id.tv_search);
        recyclerView = findViewById(R.id.rv_list);
        pullLayout = findViewById(R.id.pullView);

    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cloudsearch);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        // Pull gestures are passed to CloudPullListener2, which is given this activity.
        pullLayout.setPullListener(new CloudPullListener2(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_search) {
            hideKeyboard(searchEdit);
            // The keyword is only read when search is pressed. Typing alone starts no query.
            keyword = searchEdit.getText().toString();
            refresh();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloudListResult(CloudListData cloudListData) {
        // Results of any other type are ignored. viewManager is not null here, because initData's
        // refresh has already created it.
        if (cloudListData.type == 1) {
            viewManager.applyResult(pullLayout, musicItems, page, pageSize, 0, cloudListData.list);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy. This pairing keeps the
        // activity from getting events after it is destroyed.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Finds the row for a loaded song by comparing address strings and redraws only that row. It
     * does nothing if the item is null or the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadResult(MusicLoadResult loadResult) {
        if (loadResult.item != null && !ListUtil.isEmptyOrNull(musicItems)) {
            int index = -1;
            int size = musicItems.size();
            // The loop does not stop at a match, so if several items share an address, the last
            // one is redrawn.
            for (int i = 0; i < size; i++) {
                if (musicItems.get(i).address.equals(loadResult.item.address)) {
                    index = i;
                }
            }
            if (index >= 0) {
                viewManager.refreshItem(index);
            }
        }
    }
}
