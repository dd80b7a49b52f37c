/*
 * Shows the live rooms of followed users as a pull-to-refresh list under a collapsing app bar.
 * reloadLive and refreshLive set the offset and call requestLive, which builds HotListController
 * once and asks LiveListLoader for a page; the page comes back as an AttentionLiveEvent and goes
 * to the controller. In parallel, initData submits LoadBitmapTask to a thread pool, and the
 * BitmapData event that follows supplies the controller's placeholder image. The fragment owns
 * that bitmap: it clears it from the controller and recycles it in onDestroyView, and shuts the
 * pool down in onDestroy.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.module.attention.BitmapData;
import com.bratetix.commonapp.module.common.adapter.AdapterCallback;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionLiveFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    /**
     * While this is non-null, loadBitmapAsync submits no new task; releaseBitmap only acts when it
     * is set.
     */
    BitmapData bitmapData;
    private ExecutorService executor;
    /**
     * Placeholder taken from the last BitmapData event, kept so that a controller created later by
     * initHelper still receives it.
     */
    private Bitmap bitmap;
    private ArrayList<LiveItem> liveItems;
    private HotListController listHelper;
    private final int firstPage = 0;
    private final int pageSize = 100;
    private int offset = 0;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;
    private LiveListLoader liveLoader;
    private EmptyStateAdapter refreshAdapter;
    private AdapterCallback pullAdapter;

    HomeAttentionToHomeHot homeHotSwitch;

    private View topTransView;


    public AttentionLiveFragment() {
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention);
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBar = (AppBarLayout) findView(R.id.appbar);
        topTransView = findView(R.id.recyclerTopTransView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(this);
        }
        pullLayout.setPullListener(new LivePullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The bitmap load starts first but may finish before or after the list setup; onLoadBitmap
        // and initHelper each apply the bitmap, so either order works.
        loadBitmapAsync();
        reloadLive();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionLiveResult(AttentionLiveEvent event) {
        // The live list arrives by event; requestLive builds the helper before any request is
        // sent, but a result may still arrive after the view was destroyed.
        if (listHelper == null) {
            return;
        }
        // The controller receives the pull layout, liveItems and the current paging values
        // together with the new list.
        listHelper.loadData(pullLayout, liveItems, offset, pageSize, firstPage, event.list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so BitmapData and list events can arrive while no view
        // exists; the handlers check for a null controller.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (executor != null) {
            // shutdownNow also interrupts a load task that is still running.
            executor.shutdown();
            executor.shutdownNow();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (liveLoader != null) {
            liveLoader = null;
        }
        if (listHelper != null) {
            // The placeholder is cleared on the controller before releaseBitmap recycles the
            // bitmap, so the dropped controller no longer refers to it.
            listHelper.setPlaceholder((Bitmap) null);
            listHelper = null;
        }
        releaseBitmap();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        if (listHelper != null) {
            listHelper.setPlaceholder(bitmap);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // Pull-to-refresh only starts with the app bar fully expanded. The overlay view shows
        // whenever the bar is collapsed at all, and INVISIBLE keeps its layout space while it is
        // hidden.
        pullLayout.setCanPullHead(offset == 0);
        if (topTransView != null) {
            if (offset == 0) {
                topTransView.setVisibility(View.INVISIBLE);
            } else {
                topTransView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!"attention".equals(data.item.type)) {
            return;
        }
        if (ListUtil.isEmptyOrNull(liveItems)) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    private void releaseBitmap() {
        // Does nothing unless bitmapData is set; otherwise it recycles the bitmap if it is still
        // live and clears both fields.
        if (bitmapData != null) {
            if (this.bitmap != null) {
                if (!this.bitmap.isRecycled()) {
                    this.bitmap.recycle();
                }
                this.bitmap = null;
            }
            this.bitmapData = null;
        }
    }

    private void loadBitmapAsync() {
        // One cached pool is kept for the fragment's lifetime and shut down in onDestroy.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        if (bitmapData != null) {
            return;
        }
        executor.submit(new LoadBitmapTask(this));
    }

    /**
     * Called by LiveRefreshCallback.reset. It does nothing before a first request has created
     * liveLoader; after that it requests from an offset computed from the items already loaded.
     */
    final void refreshLive() {
        if (liveLoader == null) {
            return;
        }
        offset = LiveListLoader.countPages(liveItems, pageSize);
        requestLive();
    }

    private void initHelper() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        // Built once per view. It takes whatever bitmap is loaded so far, possibly null, and
        // onLoadBitmap replaces it later.
        if (listHelper == null) {
            listHelper = new HotListController(getActivity());
            listHelper.setLiveType(3);
            listHelper.setLiveItems(liveItems);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setPlaceholder(bitmap);
            listHelper.setHeaderView(appBar);
            listHelper.setItemClickListener(getRefreshAdapter());
            listHelper.setEmptyClickListener(getPullAdapter());
            listHelper.initAdapters();
        }
    }

    private AdapterCallback getPullAdapter() {
        // Both callbacks are created once and reused if the controller is rebuilt after
        // onDestroyView.
        if (pullAdapter == null) {
            pullAdapter = new LiveItemAdapter(this);
        }
        return pullAdapter;
    }

    private EmptyStateAdapter getRefreshAdapter() {
        if (refreshAdapter == null) {
            refreshAdapter = new LiveRefreshCallback(this);
        }
        return refreshAdapter;
    }

    private void requestLive() {
        initHelper();
        if (liveLoader == null) {
            liveLoader = new LiveListLoader(getActivity().getApplication());
        }
        liveLoader.refreshFollowLive(offset, pageSize);
    }

    final void reloadLive() {
        // Starts over at offset 0.
        offset = 0;
        requestLive();
    }

    @Override
    public void loadLazy() {
        super.loadLazy();
    }
}
