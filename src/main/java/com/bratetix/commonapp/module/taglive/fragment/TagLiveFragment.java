/*
 * Shows the live list for one tag under an optional ad banner, inside a pull-to-refresh layout and
 * a collapsing app bar. refresh resets offset to pageStart and requests a page through
 * LiveListLoader. loadMore, reached through TagLiveRefreshListener, moves offset past the items
 * already held. Results arrive as EventBus events and go to HotListController together with the
 * shared liveItems list and the current offset: TagListStatus is matched by tag, and
 * AttentionLiveEvent is used for the follow tag. Banner ads are requested through AdvManager and
 * come back as LiveAdvStatus events for the same tag.
 */
package com.bratetix.commonapp.module.taglive.fragment;

import android.os.Bundle;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.LiveAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.livelist.tag.TagListStatus;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagLiveFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {

    private AppBarLayout appBar;

    private LiveListLoader liveRequest;
    private AdvManager advHelper;
    private HotBannerView bannerView;

    private ArrayList<LiveItem> liveItems;
    private PullLayout pullLayout;
    private HotListController liveAdapter;
    private MyRecyclerView recyclerView;

    private final int pageStart = 0;
    private final int pageSize = 100;
    /**
     * Start position of the pending request. It is pageStart after refresh and is recomputed by
     * loadMore. It is passed unchanged to loadData with every result, so a result is read against
     * whatever offset is current when it arrives.
     */
    private int offset = pageStart;
    private EmptyStateAdapter adapterListener;

    private String tagName;

    /**
     * Creates the list and the controller only once each. Because onDestroyView clears
     * liveAdapter, the next request builds a new controller bound to the current recyclerView and
     * appBar, while keeping the same liveItems list.
     */
    private void initAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new HotListController(getActivity());
            liveAdapter.setLiveType(1);
            liveAdapter.setLiveItems(liveItems);
            liveAdapter.setRecyclerView(recyclerView);
            liveAdapter.setItemClickListener(getAdapterListener());
            liveAdapter.setHeaderView(appBar);
            liveAdapter.initAdapters();
        }
    }

    /**
     * Does nothing until requestLiveList has created liveRequest, and again after onDestroyView
     * clears it.
     */
    final void loadMore() {
        if (liveRequest == null) {
            return;
        }
        // next page starts after the items already loaded
        offset = LiveListLoader.countPages(liveItems, pageSize);
        requestLiveList();
    }

    private EmptyStateAdapter getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new TagLiveRefreshListener(this);
        }
        return adapterListener;
    }


    /**
     * Connects the banner to the activity and to a lazily created AdvManager. The follow tag never
     * requests an ad, so its banner gets none from here. Ads come back through onHotAdvResult.
     */
    private void loadBanner() {
        if (bannerView == null) {
            return;
        }
        bannerView.setActivity(getActivity());
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }
        bannerView.setAdvHelper(advHelper);
        if (!TagItem.isFollowTag(tagName)) {
            advHelper.loadLiveAdv(tagName);
        }
    }

    /**
     * initAdapter runs first so that a controller exists when the result event comes in. The
     * follow tag uses refreshFollowLive; every other tag uses loadAnchorTagList with the tag name.
     */
    private void requestLiveList() {
        initAdapter();
        if (liveRequest == null) {
            liveRequest = new LiveListLoader(getActivity().getApplication());
        }
        if (TagItem.isFollowTag(tagName)) {
            liveRequest.refreshFollowLive(offset, pageSize);
        } else {
            liveRequest.loadAnchorTagList(offset, pageSize, tagName);
        }
    }

    /**
     * Reloads from the first page. The banner is requested again only while it has no ad, so
     * repeated refreshes do not re-request a banner that already shows one.
     */
    final void refresh() {
        if (bannerView != null && !bannerView.isHasAdv()) {
            loadBanner();
        }
        offset = pageStart;
        requestLiveList();
    }

    @Override
    protected void onFirstShow(Bundle savedInstanceState) {
        refresh();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        appBar = (AppBarLayout) findView(R.id.appbar);
        pullLayout = (PullLayout) findView(R.id.pullView);
        bannerView = (HotBannerView) findView(R.id.advbanner);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    /**
     * The tag is also kept in the arguments, which readArguments reads back when the system
     * recreates this fragment.
     */
    public void setTagName(String title) {
        this.tagName = title;
        Bundle args = new Bundle();
        args.putString("TAGNAME", title);
        setArguments(args);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        tagName = bundle.getString("TAGNAME");
    }

    @Override
    protected void setContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_taglive);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new TagLivePullListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment stays registered from onCreate to onDestroy, past onDestroyView, so events
        // can arrive while liveAdapter is null; the list handlers check for that.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // These are dropped with the view so that new ones get built against the new views. After
        // this, loadMore returns early and list results are ignored until refresh runs again.
        liveRequest = null;
        advHelper = null;
        liveAdapter = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(LiveAdvStatus status) {
        if (bannerView == null) {
            return;
        }
        // Ads for other tags are ignored. tagName must be set by then, since equals is called on
        // it.
        if (this.tagName.equals(status.tag)) {
            AdvResponse data = status.advResponse;
            bannerView.setAdv(data);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int index) {
        // pulling the header is only allowed while the app bar is fully expanded
        pullLayout.setCanPullHead(index == 0);
    }


    /**
     * Autoplay stopped here is started again in onStopBanner.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(TagListStatus status) {
        // Results for other tags, or results arriving while no controller exists, are dropped.
        if (liveAdapter != null && this.tagName.equals(status.tag)) {
            ArrayList<LiveItem> livelist = status.livelist;
            liveAdapter.loadData(pullLayout, liveItems, offset, pageSize, 0, livelist);
        }
    }

    /**
     * Resets both the header and the list scroll before refresh, so the reloaded first page is
     * shown from its top.
     */
    public void backToTop() {
        appBar.setExpanded(true);
        recyclerView.scrollToPosition(0);
        refresh();
    }

    /**
     * Sizes the banner from the screen width and disables pulling the footer, so the pull-up
     * gesture does not load more; later pages go through loadMore.
     */
    @Override
    protected void onViewReady(Bundle savedInstanceState) {
        super.onViewReady(savedInstanceState);
        if (bannerView != null) {
            int widthPixels = DisplayUtil.getDisplayMetrics(getActivity()).widthPixels;
            bannerView.applyHeightRatio(widthPixels);
        }
        pullLayout.setDelayDist(150.0F);

        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(AttentionLiveEvent event) {
        // This event carries no tag, so it is accepted only while this fragment shows the follow
        // tag. It shares offset and liveItems with the tag handler.
        if (liveAdapter != null && TagItem.isFollowTag(tagName)) {
            ArrayList<LiveItem> livelist = event.list;
            liveAdapter.loadData(pullLayout, liveItems, offset, pageSize, 0, livelist);
        }
    }

    @Override
    protected void onStopBanner() {
        super.onStopBanner();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }


}
