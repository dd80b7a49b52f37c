/*
 * Shows the followed-users feed: a pull-to-refresh list of dynamic items under a collapsing app
 * bar that holds an ad banner and two live-user strips. reloadAll starts three loads: banner ads,
 * the feed from offset 0, and followed live users. Results come back as EventBus events handled on
 * the main thread. FollowDyanmicListStatus fills dynamicItems through DynamicListManager,
 * FavAdvStatus feeds the banner, and AttentionLiveEvent feeds the live views. Add, delete and
 * notify events edit dynamicItems in place and ask the helper to redraw. The fragment stays
 * registered from onCreate to onDestroy, so handlers check for views or a helper that may already
 * be gone.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.FavAdvStatus;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserView;
import com.bratetix.commonapp.module.attention.sp_live.LiveUserView_A;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.FollowDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AttentionDynamicFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private MyRecyclerView recyclerView;
    private LiveUserView liveUserView;
    private LiveUserView_A liveUserViewA;

    /**
     * Built lazily by initDynamicHelper and set to null in onDestroyView; while it is null,
     * onDynamicListResult drops any result that arrives.
     */
    private DynamicListManager dynamicHelper;
    /**
     * The list handed to the helper once through setItems; the delete and notify handlers then
     * edit it here before calling refreshList.
     */
    private ArrayList<DynamicItem> dynamicItems;
    private final int firstPage = 0;
    private final int pageSize = 100;
    /**
     * Start position of the latest feed request: 0 from reloadAll, or a value derived from the
     * loaded items by refreshDynamics. It is passed back into bindPullPage with each result.
     */
    private int offset = 0;

    private EmptyStateAdapter refreshAdapter;

    private HotBannerView bannerView;

    private PullLayout pullLayout;
    private AppBarLayout appBar;
    private DynamicListLoader dynamicLoader;
    private LiveListLoader loader;
    private AdvManager advHelper;


    public AttentionDynamicFragment() {
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention_sp);
    }


    @Override
    protected void findViews(Bundle savedInstanceState) {
        appBar = (AppBarLayout) findView(R.id.appbar);
        // The banner and both live-user views are null-checked everywhere else, so the layout may
        // omit any of them; the app bar, pull layout and list are used without checks.
        bannerView = (HotBannerView) findView(R.id.advbanner);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        liveUserView = (LiveUserView) findView(R.id.liveUserView);
        liveUserViewA = (LiveUserView_A) findView(R.id.liveUserView_a);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Each header view is sized from the screen width in pixels.
        if (bannerView != null) {
            bannerView.applyHeightRatio(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (liveUserView != null) {
            liveUserView.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (liveUserViewA != null) {
            liveUserViewA.setFixHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        pullLayout.setPullableView(recyclerView);
        // Footer pulling is turned off here and again after every delete.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        // onOffsetChanged gates the pull-to-refresh header on the app bar position.
        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new DynamicPullListener(this));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The first load goes through reloadAll, the same path that runs after a new post.
        reloadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        reloadAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(AttentionLiveEvent event) {
        if (liveUserView != null) {
            liveUserView.setData(event.list);
        }
        if (liveUserViewA != null) {
            liveUserViewA.setData(event.list);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means handlers can run before any view exists, which
        // is why they guard against null views and a null helper.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        for (DynamicItem item : dynamicItems) {
            try {
                if (item.id.equals(data.id)) {
                    dynamicItems.remove(item);
                    if (dynamicHelper != null) {
                        dynamicHelper.refreshList();
                        pullLayout.setCanPullFoot(false);
                    }
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the helper makes the next requestDynamics build a new one bound to the new
        // RecyclerView, while dynamicItems is kept.
        if (dynamicHelper != null) {
            dynamicHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(FollowDyanmicListStatus event) {
        if (dynamicHelper == null) {
            return;
        }
        dynamicHelper.bindPullPage(pullLayout, dynamicItems, offset, pageSize, firstPage, event.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        for (DynamicItem item : dynamicItems) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    int l = Integer.valueOf(item.like_num);
                    int c = Integer.valueOf(item.comment_num);
                    item.like_num = String.valueOf(l + data.like_num);
                    item.comment_num = String.valueOf(c + data.comment_num);
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    dynamicHelper.refreshList();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFavAdvResult(FavAdvStatus status) {
        if (bannerView == null) {
            return;
        }
        bannerView.setAdv(status.advResponse);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        pullLayout.setCanPullHead(offset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    /**
     * Creates the list and the helper only once per view; later calls leave them as they are.
     */
    private void initDynamicHelper() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicHelper == null) {
            dynamicHelper = new DynamicListManager(getActivity());
            dynamicHelper.setListType(7);
            dynamicHelper.setItems(dynamicItems);
            dynamicHelper.setRecyclerView(recyclerView);
            dynamicHelper.setEmptyView(appBar);
            dynamicHelper.setHeaderAdapter(getRefreshAdapter());
            dynamicHelper.setController(dynamicLoader);
            dynamicHelper.initAdapters();
        }
    }

    /**
     * Called by DynamicRefreshCallback.reset. It does nothing until a first request has created
     * dynamicLoader; after that it requests from an offset computed from the items already loaded,
     * whereas reloadAll restarts at 0.
     */
    final void refreshDynamics() {
        if (dynamicLoader == null) {
            return;
        }
        offset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestDynamics();
    }

    private EmptyStateAdapter getRefreshAdapter() {
        // Created once, so every helper built by initDynamicHelper gets the same callback
        // instance.
        if (refreshAdapter == null) {
            refreshAdapter = new DynamicRefreshCallback(this);
        }
        return refreshAdapter;
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    /**
     * Binds the banner to the activity and to a lazily made AdvManager, then calls loadFavAdv; the
     * banner receives its ads in onFavAdvResult.
     */
    private void initBanner() {
        if (bannerView == null) {
            return;
        }
        bannerView.setActivity(getActivity());
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }
        bannerView.setAdvHelper(advHelper);
        advHelper.loadFavAdv();
    }

    private void initLiveViews() {
        if (liveUserView != null) {
            liveUserView.setActivity(getActivity());
        }
        if (liveUserViewA != null) {
            liveUserViewA.setActivity(getActivity());
        }
        if (loader == null) {
            loader = new LiveListLoader(getActivity().getApplication());
        }
        // Requests followed live users starting at 0 with a count of 1000 on every reload.
        loader.refreshFollowLive(0, 1000);
    }

    private void requestDynamics() {
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicListLoader(getActivity().getApplication());
        }
        // The helper is built only after the loader exists, because setController receives
        // dynamicLoader when the helper is created.
        initDynamicHelper();
        dynamicLoader.loadDefaultFollowList(offset, pageSize);
    }

    final void reloadAll() {
        offset = 0;
        // Ads load only while the banner has none, so repeated reloads do not refetch the banner.
        if (bannerView != null && !bannerView.isHasAdv()) {
            initBanner();
        }
        requestDynamics();
        initLiveViews();
    }

    private void scrollToTop() {
        // With nothing loaded there is nothing to scroll.
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        if (recyclerView != null) {
            // stopScroll comes first so an ongoing fling does not carry the list away from
            // position 0.
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }
}
