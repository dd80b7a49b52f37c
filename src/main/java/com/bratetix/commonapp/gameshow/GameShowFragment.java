/*
 * Hosts a game-show live list under a collapsing app bar with a tag strip and pull-to-refresh, and
 * loads its data through EventBus events. initData calls reloadAll, which asks TagListManager for
 * tags and LiveListLoader for a page. The results come back as GameShowTagStatus and
 * GameShowListStatus events on the main thread. List results go to HotListController, which is
 * built lazily and shares the liveItems list with this fragment. A page offset kept here decides
 * where a later request starts: reloadAll sets it to zero, and refreshPage derives it from the
 * items already held.
 */
package com.bratetix.commonapp.gameshow;

import android.os.Bundle;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.livelist.gameshow.GameShowListStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.gametag.GameShowTagStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameShowFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    private AppBarLayout appBarLayout;
    private LiveListLoader listLoader;
    private TagListManager tagListLoader;
    private TagView tagView;
    /**
     * Created once and kept after onDestroyView, so a controller rebuilt for a new view gets the
     * same list object.
     */
    private ArrayList<LiveItem> liveItems;
    /**
     * Null until the first loadPage and again after onDestroyView; onGameShowListResult uses that
     * null to drop results.
     */
    private HotListController hotModeHelper;
    private MyRecyclerView recyclerView;
    private EmptyStateAdapter adapterListener;
    private PullLayout pullLayout;
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Passed both to the load request and to loadData, so each result is handled against the
     * offset it was requested with.
     */
    private int pageOffset = 0;

    /**
     * Sets up the list and controller once; later calls keep the existing ones, so a new view only
     * gets a controller after onDestroyView has cleared the old one.
     */
    private void initHotHelper() {
        if (this.liveItems == null) {
            this.liveItems = new ArrayList<>();
        }
        if (this.hotModeHelper == null) {
            this.hotModeHelper = new HotListController(getActivity());
            this.hotModeHelper.setLiveType(10);
            this.hotModeHelper.setLiveItems(this.liveItems);
            this.hotModeHelper.setRecyclerView(this.recyclerView);
            this.hotModeHelper.setHeaderView(this.appBarLayout);
            this.hotModeHelper.setItemClickListener(getAdapterListener());
            this.hotModeHelper.initAdapters();
        }
    }

    /**
     * A null loader means no load has been started since the view was created, so a refresh is
     * skipped instead of creating one here.
     */
    final void refreshPage() {
        if (this.listLoader == null) {
            return;
        }
        // Derives the offset from the items already in the shared list and the page size of 100,
        // so the next request follows them.
        this.pageOffset = LiveListLoader.countPages(this.liveItems, 100);
        loadPage();
    }

    private EmptyStateAdapter getAdapterListener() {
        if (this.adapterListener == null) {
            this.adapterListener = new GameShowRefreshListener(this);
        }
        return this.adapterListener;
    }

    /**
     * The helper is built before the request so the result event is not dropped by the null check
     * in onGameShowListResult.
     */
    private void loadPage() {
        initHotHelper();
        if (this.listLoader == null) {
            this.listLoader = new LiveListLoader(getActivity().getApplication());
        }
        this.listLoader.loadGameShowCates(this.pageOffset, 100);
    }

    private void loadTags() {
        if (this.tagListLoader == null) {
            this.tagListLoader = new TagListManager(getActivity().getApplication());
        }
        this.tagListLoader.loadGameShowTags();
    }

    /**
     * Resets the offset first, so the page request starts from the top even after earlier
     * refreshes moved it.
     */
    final void reloadAll() {
        this.pageOffset = 0;
        loadTags();
        loadPage();
    }

    @Override
    protected void initData(Bundle bundle) {
        reloadAll();
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        this.pullLayout = (PullLayout) findView(R.id.pullView);
        this.recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        this.appBarLayout = (AppBarLayout) findView(R.id.appbar);
        this.tagView = (TagView) findView(R.id.tagView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Only the head can be pulled, so gestures on the list refresh it but there is no
        // load-more from the bottom.
        this.pullLayout.setPullableView(this.recyclerView);
        this.pullLayout.setCanPullFoot(false);
        this.pullLayout.setDelayDist(150.0f);
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gameshow);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        this.appBarLayout.addOnOffsetChangedListener(this);
        this.pullLayout.setPullListener(new GameShowPullListener(this));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // Switches the controller's layout mode; ignored if the view's controller has been
            // dropped.
            case R.id.iv_hot_mode:
                if (this.hotModeHelper != null) {
                    this.hotModeHelper.toggleGridMode();
                    return;
                }
                return;
            case R.id.searchLL:
                // Opens the page that the router registers under this key, with no extras.
                PageRouter.getActivity("SEARCHUSERACTIVITY").start(getActivity(), null);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so events are delivered
        // for the whole fragment life, including periods with no view.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The helpers are dropped with the view. If a list result is delivered after this and before
     * onDestroy, onGameShowListResult ignores it.
     */
    @Override
    public void onDestroyView() {
        if (this.listLoader != null) {
            this.listLoader = null;
        }
        if (this.hotModeHelper != null) {
            this.hotModeHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameShowListResult(GameShowListStatus result) {
        if (this.hotModeHelper == null) {
            return;
        }
        // Fixed values besides the offset are the page size 100 and a start index of 0; the
        // returned livelist is handed over together with the shared list and the pull layout.
        this.hotModeHelper.loadData(this.pullLayout, this.liveItems, this.pageOffset, 100, 0, result.livelist);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGameTagsResult(GameShowTagStatus result) {
        // Uses the current activity's screen width in pixels so the tag view can lay tags out
        // across the full width.
        this.tagView.setActivity(getActivity());
        this.tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, result.tags);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout2, int verticalOffset) {
        // AppBarLayout reports 0 only when fully expanded and a negative value once collapsed, so
        // pull-to-refresh works only with the header fully open.
        this.pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Reacts only to the "gameshow" top item and only when there is something to scroll and a
        // view exists.
        if ("gameshow".equals(data.item.type) && !ListUtil.isEmptyOrNull(this.liveItems) && this.recyclerView != null) {
            this.recyclerView.stopScroll();
            this.recyclerView.scrollToPosition(0);
            // Expanding the bar brings the offset back to 0, which also re-enables pulling the
            // head through onOffsetChanged.
            this.appBarLayout.setExpanded(true);
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }
}
