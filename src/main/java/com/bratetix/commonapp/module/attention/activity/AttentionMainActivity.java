package com.bratetix.commonapp.module.attention.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.module.attention.BitmapData;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen listing live items of followed users. Pages come from LiveListLoader and arrive as
 * AttentionLiveEvent. A placeholder bitmap is loaded on a worker thread and arrives as a
 * BitmapData event. Both handlers run on the main thread.
 */
public class AttentionMainActivity extends BaseMainWithTitleActivity {

    MainBottomView bottomView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private TextView titleView;

    private LiveListLoader liveLoader;

    private HotListController liveHelper;

    private ArrayList<LiveItem> items;


    private EmptyStateAdapter loadCallback;

    private final int startOffset = 0;
    private final int pageSize = 100;
    /**
     * Offset of the page being requested. reload resets it to startOffset, and loadNextPage
     * derives it from the items already held. onAttentionLiveResult passes it on, so it must still
     * match the request that produced the event.
     */
    private int currentOffset = 0;

    private ExecutorService executor;
    private Bitmap bitmap;
    /**
     * While this is set, startBitmapLoad submits no new task. releaseBitmap recycles bitmap only
     * while this is set.
     */
    BitmapData bitmapData;

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = findViewById(R.id.mainBottom);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bottomView.init(getApplication(), this);
        bottomView.applyTabState(2);

        pullLayout.setPullableView(recyclerView);
        // Pulling the foot is off. Further pages are requested through
        // AttentionMainPageLoader.reset() instead.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }


    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_attention_main);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        bottomView.setClickListeners();
        titleView.setOnClickListener(this);

        pullLayout.setPullListener(new AttentionPullListener(this));

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        startBitmapLoad();
        reload();
    }


    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        MessageController.queryUnRead();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_title:
                // Tapping the title scrolls the list to the top. It does nothing while no items
                // are loaded.
                if (ListUtil.isEmptyOrNull(items)) {
                    return;
                }
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        if (liveLoader != null) {
            liveLoader = null;
        }
        if (liveHelper != null) {
            // The placeholder is detached before releaseBitmap recycles it, so the helper holds no
            // recycled bitmap.
            liveHelper.setPlaceholder(null);
            liveHelper = null;
        }
        releaseBitmap();
        EventBus.getDefault().unregister(this);

        if (executor != null) {
            // shutdown alone would let a running BitmapLoadTask finish. shutdownNow also
            // interrupts it and drops queued tasks.
            executor.shutdown();
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    final void reload() {
        currentOffset = startOffset;
        loadLive();
    }

    final void loadNextPage() {
        // No-op until the first loadLive has created the loader.
        if (liveLoader == null) {
            return;
        }
        currentOffset = LiveListLoader.countPages(items, pageSize);
        loadLive();
    }

    private void loadLive() {
        // The helper and items list must exist before the request, because onAttentionLiveResult
        // uses liveHelper without a null check.
        initLiveHelper();
        if (liveLoader == null) {
            liveLoader = new LiveListLoader(this.getApplication());
        }
        liveLoader.refreshFollowLive(currentOffset, pageSize);
    }

    private void initLiveHelper() {
        // Built once. The same items list is given to the helper and to every loadData call, so it
        // is never replaced.
        if (items == null) {
            items = new ArrayList<>();
        }
        if (liveHelper == null) {
            liveHelper = new HotListController(this);
            liveHelper.setLiveType(3);
            liveHelper.setLiveItems(items);
            liveHelper.setRecyclerView(recyclerView);
            // bitmap may still be null here. onLoadBitmap sets the placeholder once the bitmap
            // arrives.
            liveHelper.setPlaceholder(bitmap);
            liveHelper.setItemClickListener(getLoadCallback());
            liveHelper.setEmptyClickListener(getClickListener());
            liveHelper.initAdapters();
        }
    }


    private EmptyStateAdapter getLoadCallback() {
        if (loadCallback == null) {
            loadCallback = new AttentionMainPageLoader(this);
        }
        return loadCallback;
    }

    private AdapterCallback clickListener;

    private AdapterCallback getClickListener() {
        if (clickListener == null) {
            clickListener = new AttentionMainBottomClickListener(this);
        }
        return clickListener;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionLiveResult(AttentionLiveEvent event) {
        liveHelper.loadData(pullLayout, items, currentOffset, pageSize, 0, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        bottomView.setMsgUnRead(data.unread);
    }


    private void startBitmapLoad() {
        // One executor serves the activity's lifetime. It is created on first use and shut down in
        // onDestroy.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        executor.submit(new BitmapLoadTask(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // The bitmap is applied only when it is usable and the helper exists. Otherwise
        // initLiveHelper picks up the stored field later.
        bitmap = data.bitmap;
        if (bitmap != null && !bitmap.isRecycled()) {
            if (liveHelper != null) {
                liveHelper.setPlaceholder(bitmap);
            }
        }
    }

    private void releaseBitmap() {
        if (bitmapData != null) {
            if (bitmap != null) {
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = null;
            }
            bitmapData = null;
        }
    }
}
