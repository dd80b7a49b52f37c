/*
 * Shows the user's liked videos in a pull-to-refresh list and keeps that list in step with
 * EventBus events. Pages are requested by offset: refreshData starts again from zero, and loadMore
 * derives the next offset from the items already held. Both go through requestList, which lazily
 * creates the loader and the list manager before asking for a page. Each page comes back later as
 * a FavVideoListStatus event on the main thread and goes to the list manager along with the
 * requested offset. Add, delete and change events edit dataList directly and then redraw.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.FavVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * *
 * 作用:我的收藏视频列表
 */
public class FavVideoListActivity extends BaseTitleActivity {
    private TextView titleView;

    private ImageView backButton;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * Item list given to the list manager when it is built and again with every result; the event
     * handlers edit it in place and then call refreshList.
     */
    private ArrayList<DynamicItem> dataList;
    private DynamicListManager listHelper;
    private DynamicListLoader presenter;
    private EmptyStateAdapter refreshListener;

    private String title;

    /**
     * Every request asks for 100 items; refreshData restarts at startOffset, and currentOffset
     * keeps the offset of the latest request.
     */
    private final int startOffset = 0;
    private final int pageSize = 100;


    private int currentOffset = startOffset;

    /**
     * Does nothing on an empty or null list. stopScroll first halts any running fling, which would
     * otherwise keep moving the list after the jump to position 0.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * Creates the list manager only once; later calls just make sure dataList exists. It must run
     * after the presenter exists, because the presenter is passed as the controller, and
     * requestList keeps that order. List type 8 is passed as it stands.
     */
    private void initAdapter() {
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new DynamicListManager(this);
            listHelper.setListType(8);
            listHelper.setItems(dataList);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setHeaderAdapter(getRefreshListener());
            listHelper.setController(presenter);
            listHelper.initAdapters();
        }
    }


    /**
     * Only continues once a first request has created the presenter. The new offset is whatever
     * DynamicListLoader.getDynamicPageCount returns for the held items and the page size of 100;
     * then the next page is requested.
     */
    final void loadMore() {
        if (presenter == null) {
            return;
        }
        currentOffset = DynamicListLoader.getDynamicPageCount(dataList, pageSize);
        requestList();
    }

    /**
     * Created once and reused; its reset callback comes back to loadMore.
     */
    private EmptyStateAdapter getRefreshListener() {
        if (refreshListener == null) {
            refreshListener = new FavVideoListRefreshListener(this);
        }
        return refreshListener;
    }

    /**
     * The presenter is created before initAdapter, otherwise the first list manager would be built
     * with a null controller.
     */
    private void requestList() {
        if (presenter == null) {
            presenter = new DynamicListLoader(getApplication());
        }
        initAdapter();
        presenter.loadLikedVideoList(currentOffset, pageSize);
    }


    final void refreshData() {
        currentOffset = startOffset;
        requestList();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // When the TITLE extra is missing, initViews leaves the layout's own title in place.
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_favvideolist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        titleView.setOnClickListener(this);
        backButton.setOnClickListener(this);

        pullLayout.setPullListener(new FavVideoListPullListener(this));
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        refreshData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before the base onCreate runs, so the subscriber is already active for
        // anything started there; onDestroy unregisters.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_title) {
            scrollToTop();
        }
    }

    @Override
    protected void onDestroy() {
        if (listHelper != null) {
            listHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 结果列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FavVideoListStatus event) {
        // The offset passed is currentOffset as last set by refreshData or loadMore; the 0
        // argument is passed as it stands.
        listHelper.handleListResult(pullLayout, dataList, currentOffset, pageSize, 0, event.list);
    }


    /**
     * 有新动态添加
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData event) {
        scrollToTop();
        refreshData();
    }

    /**
     * 删除动态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData event) {

        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        // Removes at most one matching item. The break right after remove leaves the for-each
        // before its iterator advances again, which avoids a ConcurrentModificationException. An
        // item with a null id throws into the catch and the loop moves on.
        for (DynamicItem dynamiItem : dataList) {
            try {
                if (dynamiItem.id.equals(event.id)) {
                    dataList.remove(dynamiItem);
                    listHelper.refreshList();
                    pullLayout.setCanPullFoot(false);
                    break;
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * 动态发生变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData event) {
        if (ListUtil.isEmptyOrNull(dataList)) {
            return;
        }
        for (DynamicItem dynamiItem : dataList) {
            try {
                if (dynamiItem.id.equals(event.dynamicId)) {
                    // Both counts are parsed before either is written, so a non-numeric count
                    // throws into the catch with the item unchanged. Example: like_num "12" with
                    // an event like_num of 1 becomes "13"; a delta of -1 gives "11".
                    int like = Integer.valueOf(dynamiItem.like_num);
                    int comment = Integer.valueOf(dynamiItem.comment_num);
                    dynamiItem.like_num = String.valueOf(like + event.like_num);
                    dynamiItem.comment_num = String.valueOf(comment + event.comment_num);
                    // Each flag is copied only when the event carries a non-empty value; otherwise
                    // the item keeps its own.
                    if (!StringUtil.isEmptyOrNull(event.islike)) {
                        dynamiItem.iszan = event.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(event.iscollect)) {
                        dynamiItem.is_collect = event.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(event.isbuy)) {
                        dynamiItem.is_buy = event.isbuy;
                    }
                    listHelper.refreshList();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

}
