/*
 * Builds the hot page: a pull-to-refresh live list under a collapsing header of optional widgets
 * (banners, notices, tag bars, recommendation blocks, rank, news and skill views). Nearly all of
 * these widgets are null-checked before use, so a layout may omit them. Each refresh method asks a
 * lazily created loader for data, and the results come back as EventBus events handled on the main
 * thread by the @Subscribe methods. Live and tag results carry a hashCode and are dropped unless
 * it equals this fragment's hashCode. The fields feedLives, recLives, pendingLives, pageOffset and
 * liveCount are shared between the live-list and recommendation handlers, which split the first
 * page of lives between header blocks and the feed.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.txt.TipCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.module.adv.JinGangStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.bannerview.CardNoticeView;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.module.hot.bannerview.MarqueeNoticeView;
import com.bratetix.commonapp.module.hot.bannerview.SuperBannerView;
import com.bratetix.commonapp.module.hot.news.HotNewsView;
import com.bratetix.commonapp.module.hot.recommendview.HotRecScrollView;
import com.bratetix.commonapp.module.hot.recommendview.HotRecView;
import com.bratetix.commonapp.module.hot.recommendview_a.HotRecView_A;
import com.bratetix.commonapp.module.hot.recommendview_b.HotRecView_B;
import com.bratetix.commonapp.module.hot.recommendview_c.HotRecView_C;
import com.bratetix.commonapp.module.hot.recommendview_c.HotRecView_CC;
import com.bratetix.commonapp.module.hot.special.users.RecUsersView;
import com.bratetix.commonapp.module.hot.spectag.SpecTagListView;
import com.bratetix.commonapp.module.hot.spectag.SpecTagLiveListData;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.livelist.hot.HotRecStatus;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.yuxun.YuXunHelpListData;
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.message.SysNewItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonapp.widget.view.jingangqu.tagview.JinGangView;
import com.bratetix.commonapp.widget.view.laba.LaBaFlyView;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;
import com.bratetix.commonapp.widget.view.rank.MiniRankView;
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

/**
 * 热门界面
 */
public class HotFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotListCallback {

    /**
     * Used without a null check in afterViewsInit, initListeners and onOffsetChanged, so the
     * layout must contain R.id.pullView.
     */
    private PullLayout pullLayout;
    private AppBarLayout appBarLayout;
    /**
     * Overlay that onOffsetChanged shows only while the app bar is moved away from offset 0.
     */
    private View recyclerTransView;

    MyRecyclerView recyclerView;

    private HotBannerView hotBanner;   //广告区域
    private MarqueeNoticeView marqueeView;  //跑马灯公告
    private CardNoticeView cardNoticeView;  //卡片公告

    private SuperBannerView topBanner;
    private SuperBannerView extraBanner;
    private LaBaFlyView labaFlyView; //小喇叭
    private ImageView modeImageView;  //模式选择

    private HotRecView hotRecView;
    private HotRecView_A hotRecViewA;
    private HotRecView_B hotRecViewB;
    private HotRecView_C recViewC;
    private HotRecView_CC recViewCC;

    /**
     * One loader is handed to every recommendation view through setLiveListHelper, so they all
     * share its requests.
     */
    private LiveListLoader recLiveHelper;

    TagView tagView;
    private TagView_A tagViewA;
    private JinGangView jinGangView; //金刚区
    private AdvManager bannerAdvHelper;
    /**
     * On a first-page response it receives the whole list, and the first live is then removed from
     * the feed.
     */
    private SpecialHotItemView specialItemView;

    private AdvManager jinGangAdvHelper;

    private LinearLayout searchLayout;

    private EmptyStateAdapter listAdapter;

    private SpecTagListView specTagListView;

    private LiveListLoader specTagRequester;

    private MessageController noticeHelper;  //加载公告消息

    private SkillTypesView skillTypesView;
    private SkillPresenter skillPresenter;

    private MiniRankView contriRankView;  //贡献榜
    private MiniRankView meiliRankView;   //魅力榜
    private HotNewsView newsView;          //热点新闻
    private HotRecScrollView recommendView; //推荐位滚动显示
    private RecUsersView recUsersView;
    private View otoTagView;

    /**
     * 20 * 1000 = 20000 ms; loadData posts refreshTask once with this delay, and only when
     * cardNoticeView exists.
     */
    long refreshDelay = 20 * 1000;

    /**
     * Returns early without a card notice view. The helper is created once and reused, and the
     * request is sent with the fixed arguments (0, 5, null, null). The view only changes when a
     * notice event arrives later.
     */
    final void refreshNotice() {
        if (cardNoticeView == null) {
            return;
        }
        cardNoticeView.setActivity(getActivity());
        if (noticeHelper == null) {
            noticeHelper = new MessageController(getActivity().getApplication());
        }
        noticeHelper.loadHelpMessages(0, 5, null, null);
    }

    /**
     * Re-requests every header block and then the lives. The ad banner is reloaded only while it
     * has no ad yet. Lives come last: if tagView reports loadLivesAfterTags, resetLists is left to
     * onHotTagsResult, so the first live request uses the freshly loaded tags. Otherwise the lists
     * reset right away.
     */
    final void refreshAll() {
        if (hotBanner != null && !hotBanner.isHasAdv()) {
            refreshBanner();
        }
        if (extraBanner != null) {
            extraBanner.startAutoPlay();
        }
        if (topBanner != null) {
            topBanner.startAutoPlay();
        }
        if (labaFlyView != null) {
            labaFlyView.loadList();
        }
        if (cardNoticeView != null) {
            refreshNotice();
        }

        refreshTags();
        refreshJinGang();

        refreshSpecTags();

        if (meiliRankView != null) {
            meiliRankView.loadRank();
        }

        if (newsView != null) {
            newsView.refresh();
        }

        if (recommendView != null) {
            recommendView.loadData();
        }

        if (contriRankView != null) {
            contriRankView.loadRank();
        }

        if (recUsersView != null) {
            recUsersView.reload();
        }

        if (tagView != null) {
            if (!tagView.loadLivesAfterTags()) {
                resetLists();
            }
        } else {
            resetLists();
        }
    }

    /**
     * Rewinds paging to startOffset and clears recLives and pendingLives, so the next live
     * response is treated as a first page and split again among the header blocks. refreshRecViews
     * runs before requestLives so the recommendation views already hold their loader.
     */
    final void resetLists() {
        pageOffset = startOffset;
        liveCount = 0;
        recLives = null;
        pendingLives = null;
        refreshRecViews();
        requestLives();
    }

    /**
     * Creates feedLives and hotListHelper only once. The controller is wired to feedLives, the
     * recycler view, the app bar and the click adapter before initAdapters. Later, onHotRecResult
     * inserts into feedLives and then calls notifyDataChanged on this controller.
     */
    private void ensureListHelper() {
        if (feedLives == null) {
            feedLives = new ArrayList<LiveItem>();
        }
        if (hotListHelper == null) {
            hotListHelper = new HotListController(getActivity());
            hotListHelper.setLiveType(0);
            hotListHelper.setLiveItems(feedLives);
            hotListHelper.setRecyclerView(recyclerView);
            hotListHelper.setHeaderView(appBarLayout);
            hotListHelper.setItemClickListener(getListAdapter());
            hotListHelper.initAdapters();
        }

        if (specialItemView != null) {
            specialItemView.setActivity(getActivity());
        }
    }

    /**
     * Does nothing until requestLives has created liveListHelper. The next offset is derived from
     * the current feed, the page size of 100 and liveCount, which is the number of first-page
     * lives taken into header views.
     */
    final void loadMoreLives() {
        if (liveListHelper == null) {
            return;
        }
        pageOffset = LiveListLoader.countPagesWithOffset(feedLives, pageSize, liveCount);
        requestLives();
    }

    /**
     * Created on first use and reused, so the list controller and any later caller share one
     * adapter instance.
     */
    private EmptyStateAdapter getListAdapter() {
        if (listAdapter == null) {
            listAdapter = new HotFragmentRefreshCallback(this);
        }
        return listAdapter;
    }


    private LiveListLoader liveListHelper;
    private HotListController hotListHelper;
    private ArrayList<LiveItem> feedLives;
    /**
     * Lives from the first page that are currently shown in a recommendation block instead of the
     * feed.
     */
    private ArrayList<LiveItem> recLives;  //显示的推荐数据
    /**
     * Lives borrowed from the feed that onHotRecResult can still return to the top of feedLives.
     */
    private ArrayList<LiveItem> pendingLives;  //未显示的需要排位的数据
    private final int startOffset = 0;
    private final int pageSize = 100;
    /**
     * A response is handled as a first page only while this equals startOffset (0).
     */
    private int pageOffset = startOffset;
    /**
     * Number of first-page lives held by header views. It is set to 1, to pendingLives.size() or
     * to 0 by the result handlers.
     */
    private int liveCount = 0;
    private boolean hasTags = false;

    /**
     * Binds the activity to the banner and marquee, hands the shared AdvManager to the banner
     * before loading, and then requests the hot ad. The result comes back as an event, not as a
     * return value.
     */
    private void refreshBanner() {
        if (hotBanner == null) {
            return;
        }
        hotBanner.setActivity(getActivity());
        if (marqueeView != null) {
            marqueeView.setActivity(getActivity());
        }
        if (bannerAdvHelper == null) {
            bannerAdvHelper = new AdvManager(getActivity().getApplication());
        }
        hotBanner.setAdvHelper(bannerAdvHelper);
        bannerAdvHelper.loadHotAdv();
    }

    /**
     * Only loadData calls this; refreshAll does not, so a later refreshAll leaves the skill types
     * as they are.
     */
    private void refreshSkills() {  //技能类型
        if (skillTypesView == null) {
            return;
        }
        if (skillPresenter == null) {
            skillPresenter = new SkillPresenter(getActivity().getApplication());
        }
        skillPresenter.loadAllSkillTypes();
        skillTypesView.setActivity(getActivity());

    }

    /**
     * Chooses the request from the tag state. With the tag filter on and a tag selected: if the
     * layout has otoListTag, oto anchor-tag lives are loaded; for the follow tag, followed lives;
     * otherwise anchor-tag lives. With the filter on but no tag selected, nothing is requested.
     * Without tagView or filter, hot lives are loaded. All requests use pageOffset and pageSize
     * 100.
     */
    private void requestLives() {
        ensureListHelper();

        if (liveListHelper == null) {
            liveListHelper = new LiveListLoader(getActivity().getApplication());
            // The request tag is this fragment's hashCode, which the live result handlers compare
            // against event.hashCode.
            liveListHelper.setRequestTag(hashCode());
        }

        if (tagView != null && tagView.isTagFilterEnabled()) { //有标签
            if (tagView.getSelectedTag() != null) {
                if (otoTagView != null) {
                    liveListHelper.loadOtoAnchorTagLive(pageOffset, pageSize, tagView.getSelectedTag().id);
                } else if (TagItem.isFollowTag(tagView.getSelectedTag().id)) {
                    liveListHelper.loadFollowLive(pageOffset, pageSize);
                } else {
                    liveListHelper.loadAnchorTagLive(pageOffset, pageSize, tagView.getSelectedTag().id);
                }
            }
        } else {
            liveListHelper.loadHotLive(pageOffset, pageSize);
        }

    }

    /**
     * The loader is created lazily and the load is requested. jinGangView receives the loader only
     * when onJinGangTagsResult runs.
     */
    private void refreshJinGang() {
        if (jinGangView == null) {
            return;
        }
        if (jinGangAdvHelper == null) {
            jinGangAdvHelper = new AdvManager(getActivity().getApplication());
        }
        jinGangAdvHelper.loadJinGangAdv();
    }

    /**
     * Skips all work unless one of hotRecView, A, B or C exists; recViewCC alone does not count.
     * Each present view gets the activity and the shared loader.
     */
    private void refreshRecViews() {
        if (hotRecView == null && hotRecViewA == null && hotRecViewB == null && recViewC == null) {
            return;
        }
        if (recLiveHelper == null) {
            recLiveHelper = new LiveListLoader(getActivity().getApplication());
        }
        if (hotRecView != null) {
            hotRecView.setActivity(getActivity());
            hotRecView.setLiveListHelper(recLiveHelper);
        }

        if (hotRecViewA != null) {
            hotRecViewA.setActivity(getActivity());
            hotRecViewA.setLiveListHelper(recLiveHelper);
        }

        if (hotRecViewB != null) {
            hotRecViewB.setActivity(getActivity());
            hotRecViewB.setLiveListHelper(recLiveHelper);
        }

        if (recViewC != null) {
            recViewC.setActivity(getActivity());
            recViewC.setLiveListHelper(recLiveHelper);
        }

        if (recViewCC != null) {
            recViewCC.setActivity(getActivity());
            recViewCC.setLiveListHelper(recLiveHelper);
        }

        // A request is made unless a view declines. recViewC is asked first; if it returns false,
        // hotRecView is never asked. With neither C nor hotRecView present, request stays true and
        // a load starts for A or B.
        boolean request = true;
        if (recViewC != null) {
            request = recViewC.needLoadRec();
        }
        if (request && hotRecView != null) {
            request = hotRecView.needLoadRec();
        }
        if (request) {
            recLiveHelper.loadToutiaoRec();
        }


    }

    /**
     * Loads live categories only when the special tag list view exists. Results are applied in
     * onSpecTagLiveResult.
     */
    private void refreshSpecTags() {  //特殊标签
        if (specTagListView == null) {
            return;
        }
        if (specTagRequester == null) {
            specTagRequester = new LiveListLoader(getActivity().getApplication());
        }
        specTagRequester.loadLiveCategories();


    }

    private TagListManager tagListHelper;

    /**
     * Holds the last tag list given to tagViewA in onHotTagsResult.
     */
    ArrayList<TagItem> tagItems;
    Handler handler = new Handler();
    /**
     * Posted once from loadData and removed in onDestroy, so it cannot run after the fragment is
     * destroyed.
     */
    private Runnable refreshTask = new PeriodicRefreshTask(this);

    /**
     * The helper is tagged with this fragment's hashCode so onHotTagsResult can drop tags meant
     * for others. tagView picks one of three sources; tagViewA always loads hot tags. With both
     * views present, two requests go out, and each result is applied to both views by
     * onHotTagsResult.
     */
    private void refreshTags() {
        if (tagView == null && tagViewA == null) { //都没有
            return;
        }

        if (tagListHelper == null) {
            tagListHelper = new TagListManager(getActivity().getApplication());
            tagListHelper.setTagType(this.hashCode());
        }

        if (tagView != null) {
            if (tagView.isDefaultHotTags()) {
                tagListHelper.loadDefaultHotTags();
            } else if (tagView.isAnchorTags()) {
                tagListHelper.loadAnchorTags();
            } else {
                tagListHelper.loadHotTagsByParent(tagView.getPid());
            }
        }

        if (tagViewA != null) {
            tagListHelper.loadHotTags();
        }

    }

    @Override
    protected void initViews(Bundle bundle) {
        // Only pullLayout is used later without a null check; every other view found here is
        // checked first, so the layout may leave them out.
        pullLayout = findView(R.id.pullView);
        recyclerView = findView(R.id.rv_list);
        appBarLayout = findView(R.id.appbar);
        searchLayout = findView(R.id.searchLL);

        hotBanner = findView(R.id.advbanner);
        topBanner = findView(R.id.hotBannerView);
        extraBanner = findView(R.id.hotextraBannerView);

        labaFlyView = findView(R.id.laBaFlyView);
        hotRecView = findView(R.id.hotrecview);
        hotRecViewA = findView(R.id.hotrecview_a);
        hotRecViewB = findView(R.id.hotrecview_b);
        recViewC = findView(R.id.HotRecView_c);
        recViewCC = findView(R.id.HotRecView_cc);

        marqueeView = findView(R.id.marqueeNoticeView); //跑马灯公告
        cardNoticeView = findView(R.id.cardNoticeView); //卡片公告
        modeImageView = findView(R.id.iv_hot_mode);
        tagView = findView(R.id.tagView);
        tagViewA = findView(R.id.tagview_a);

        jinGangView = findView(R.id.jingangView);

        specialItemView = findView(R.id.specialHotItemView);
        recyclerTransView = findView(R.id.recyclerTopTransView);

        specTagListView = findView(R.id.specTagListView);

        skillTypesView = findView(R.id.skillTypesView);
        contriRankView = findView(R.id.minirank_contri);
        meiliRankView = findView(R.id.minirank_meili);
        newsView = findView(R.id.hotnewview);
        recommendView = findView(R.id.screcview);
        recUsersView = findView(R.id.recusersView);
        otoTagView = findView(R.id.otoListTag);


    }

    @Override
    protected void afterViewsInit(Bundle bundle) {
        super.afterViewsInit(bundle);

        if (hotBanner != null) {
            // Screen width in pixels is passed so each banner and recommendation block sizes
            // itself from the device width.
            hotBanner.applyHeightRatio(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (hotRecView != null) {
            hotRecView.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (hotRecViewA != null) {
            hotRecViewA.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (hotRecViewB != null) {
            hotRecViewB.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (recViewC != null) {
            recViewC.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (recViewCC != null) {
            recViewCC.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }

        if (recyclerView != null) {
            pullLayout.setPullableView(recyclerView);
        }
        // Only the head can be pulled. onOffsetChanged then limits even that to a fully expanded
        // app bar.
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());
        pullLayout.setDelayDist(150);

        if (contriRankView != null) {
            contriRankView.attach(getActivity());
        }

        if (meiliRankView != null) {
            meiliRankView.attach(getActivity());
        }

        if (newsView != null) {
            newsView.init(getActivity());
        }

        if (recommendView != null) {
            recommendView.setActivity(getActivity());
        }

        if (extraBanner != null) {
            extraBanner.bindActivity(getActivity());
        }
        if (topBanner != null) {
            topBanner.bindActivity(getActivity());
        }

        if (labaFlyView != null) {
            labaFlyView.attachActivity(getActivity());
        }

        if (recUsersView != null) {
            recUsersView.attach(getActivity());
        }

    }


    @Override
    protected void onCreateLayout(Bundle bundle) {
        setContentView(R.layout.fragment_hot);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        if (appBarLayout != null) {
            appBarLayout.addOnOffsetChangedListener(this);
        }

        if (searchLayout != null) {
            searchLayout.setOnClickListener(this);
        }

        if (modeImageView != null) {
            modeImageView.setOnClickListener(this);
        }

        // Pull events go to a separate listener object that holds this fragment.
        pullLayout.setPullListener(new HotFragmentPullListener(this));

        if (tagView != null) {
            tagView.setTagClickListener(new HotFragmentTagSelectListener(this));
        }

        if (tagViewA != null) {
            tagViewA.setListener(new HotFragmentTagAClickListener(this));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // The search row opens the user search page. The mode icon toggles grid mode, and only
        // after the list controller exists.
        if (id == R.id.searchLL) {
            PageRouter.getActivity("SEARCHUSERACTIVITY").startActivity(getActivity(), null);
        } else if (id == R.id.iv_hot_mode) {
            if (hotListHelper != null) {
                hotListHelper.toggleGridMode();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole fragment lifetime; onDestroy unregisters it first, before the
        // views are released.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (marqueeView != null) {
            marqueeView.release();
        }

        if (contriRankView != null) {
            contriRankView.unregister();
        }

        if (meiliRankView != null) {
            meiliRankView.unregister();
        }

        if (newsView != null) {
            newsView.release();
        }

        if (recommendView != null) {
            recommendView.unregisterBus();
        }

        if (extraBanner != null) {
            extraBanner.unregister();
        }
        if (topBanner != null) {
            topBanner.unregister();
        }

        if (labaFlyView != null) {
            labaFlyView.release();
        }

        if (recUsersView != null) {
            recUsersView.release();
        }

        // Removes the pending periodic task so it cannot fire on a destroyed fragment.
        if (handler != null) {
            handler.removeCallbacks(refreshTask);
        }

        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (bannerAdvHelper != null) {
            bannerAdvHelper = null;
        }

        if (jinGangAdvHelper != null) {
            jinGangAdvHelper = null;
        }
        if (recLiveHelper != null) {
            recLiveHelper = null;
        }
        if (liveListHelper != null) {
            liveListHelper = null;
        }

        if (specTagRequester != null) {
            specTagRequester = null;
        }
        if (hotListHelper != null) {
            hotListHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus event) {
        if (hotBanner == null) {
            return;
        }
        AdvResponse data = event.advResponse;
        hotBanner.setAdv(data);
        TipCache cache = TipCache.getCache(App.getApp());
        if (data == null) {
            if (marqueeView != null) {
                marqueeView.setNotice(null, null);
            }
            cache.room_marquee_msg = null;
            cache.room_marquee_msg_url = null;
        } else {
            if (marqueeView != null) {
                marqueeView.setNotice(data.notice, data.noticeurl);
            }
            cache.room_marquee_msg = data.notice;
            cache.room_marquee_msg_url = data.noticeurl;
        }
        TipCache.saveCache(App.getApp(), cache);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(HotLiveStatus event) {
        // Only responses for requests tagged by this fragment (see requestLives) are handled.
        if (event.hashCode != hashCode()) {
            return;
        }

        if (hotListHelper == null) {
            return;
        }

        // On the first page, lives are taken off the front of the list for header views in this
        // order: special item, hotRecView in fill mode, hotRecViewA, then recViewC/CC. Whatever is
        // left goes to the feed.
        if (pageOffset == startOffset) {
            if (specialItemView != null) {
                specialItemView.setItemData(event.livelist);
                if (!ListUtil.isEmptyOrNull(event.livelist)) {
                    event.livelist.remove(0);
                    // The first live now sits in the special item view, so one live is counted as
                    // held outside the feed.
                    liveCount = 1;
                }
            }
            if (hotRecView != null && hotRecView.isFillMode()) {
                if (!ListUtil.isEmptyOrNull(event.livelist)) {
                    // Slots already filled in recLives count against getMaxSize. Example: recLives
                    // empty, max 4, 10 lives gives i = 0..3, so 4 lives move into recLives and
                    // pendingLives and 6 stay for the feed.
                    int start = 0;
                    if (!ListUtil.isEmptyOrNull(recLives)) {
                        start = recLives.size();
                    }

                    if (recLives == null) {
                        recLives = new ArrayList<LiveItem>();
                    }

                    pendingLives = new ArrayList<LiveItem>();

                    // Taken before the loop so the bound does not shrink as items are removed.
                    // Each pass removes index 0, keeping the order.
                    int allCount = event.livelist.size();

                    LiveItem livepending;
                    for (int i = start; (i < hotRecView.getMaxSize()) && (i < allCount); i++) {
                        livepending = event.livelist.remove(0);
                        recLives.add(livepending);
                        pendingLives.add(livepending);
                    }
                } else {
                    recLives = new ArrayList<LiveItem>();
                    pendingLives = new ArrayList<LiveItem>();
                }
                // Overwrites any earlier count with the number of borrowed lives, which is 0 when
                // the list was empty.
                liveCount = pendingLives.size();
                hotRecView.setRecData(recLives);
            }

            if (hotRecViewA != null) {
                // Takes exactly one live, and only when no recommendation lives exist yet;
                // liveCount = 1 marks it for return in onHotRecResult.
                if (ListUtil.isEmptyOrNull(recLives) && !ListUtil.isEmptyOrNull(event.livelist)) {
                    recLives = new ArrayList<LiveItem>();

                    LiveItem livepending;
                    livepending = event.livelist.remove(0);
                    recLives.add(livepending);
                    liveCount = 1;
                    hotRecViewA.setRecData(recLives);
                }
            }

            if (recViewC != null) {
                if (!ListUtil.isEmptyOrNull(event.livelist)) {
                    int start = 0;
                    if (!ListUtil.isEmptyOrNull(recLives)) {
                        start = recLives.size();
                    }

                    if (recLives == null) {
                        recLives = new ArrayList<LiveItem>();
                    }

                    pendingLives = new ArrayList<LiveItem>();

                    int allCount = event.livelist.size();

                    LiveItem livepending;
                    // Same fill rule as above, bounded by recViewC.getItemCount().
                    for (int i = start; (i < recViewC.getItemCount()) && (i < allCount); i++) {
                        livepending = event.livelist.remove(0);
                        recLives.add(livepending);
                        pendingLives.add(livepending);
                    }

                    // Up to two more lives go only to pendingLives, which recViewCC shows.
                    // Example: item count 3 and 7 lives gives 3 in recLives, 5 in pendingLives,
                    // liveCount 5 and 2 lives for the feed.
                    if (event.livelist.size() > 0) {
                        livepending = event.livelist.remove(0);
                        pendingLives.add(livepending);
                    }

                    if (event.livelist.size() > 0) {
                        livepending = event.livelist.remove(0);
                        pendingLives.add(livepending);
                    }

                    liveCount = pendingLives.size();
                    recViewC.setRecData(recLives);
                    recViewCC.setRecData(pendingLives);
                }
            }
        }

        // Later pages reach this line unchanged, with liveCount carried over from the first page.
        hotListHelper.loadData(pullLayout, feedLives, pageOffset, pageSize, 0, event.livelist, liveCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotOtoResult(OtoHotStatus event) {
        if (event.hashCode != hashCode()) {
            return;
        }
        HotLiveStatus hotLiveStatus = new HotLiveStatus();
        hotLiveStatus.hashCode = event.hashCode;
        hotLiveStatus.livelist = event.livelist;
        onHotLiveResult(hotLiveStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotRecResult(HotRecStatus event) {
        if (hotRecView != null) {
            if (hotRecView.isFillMode()) {
                // For every recommendation that arrives, one borrowed live is taken from the tail
                // of pendingLives and put back at the top of the feed. Taking from the tail and
                // inserting at index 0 keeps the original order at the top. The loop removes one
                // item per incoming item, until pendingLives runs out.
                if (!ListUtil.isEmptyOrNull(pendingLives)) {  //补位数据
                    int allCount = event.livelist.size();
                    LiveItem livepending;
                    for (int i = 0; i < allCount && !pendingLives.isEmpty(); i++) {
                        livepending = pendingLives.remove(pendingLives.size() - 1);
                        feedLives.add(0, livepending);
                    }

                    // Remaining borrowed lives top up the incoming list up to getMaxSize. Example:
                    // 5 pending and 1 incoming: 1 returns to the feed, leaving 4; then i = 1..3
                    // appends pending items 0..2, so the view shows 4.
                    int leftCount = pendingLives.size();
                    int maxCount = hotRecView.getMaxSize();
                    for (int i = allCount; i < maxCount && i < leftCount; i++) {
                        livepending = pendingLives.get(i - allCount);
                        event.livelist.add(livepending);
                    }

                    hotListHelper.notifyDataChanged();
                    // Only the lives still borrowed remain counted outside the feed.
                    liveCount = pendingLives.size();
                }
                // In fill mode recLives is replaced by the (possibly topped-up) incoming list,
                // even when nothing was pending.
                recLives = event.livelist;
                hotRecView.setRecData(recLives);
            } else {
                hotRecView.setRecData(event.livelist);
            }
        }

        if (hotRecViewA != null) {
            if (!ListUtil.isEmptyOrNull(event.livelist)) {
                // liveCount 1 with recLives set means the single live taken in onHotLiveResult is
                // still borrowed. It goes back to the top of the feed and the count drops to 0.
                if (liveCount == 1 && !ListUtil.isEmptyOrNull(recLives)) {//补位数据
                    LiveItem livepending = recLives.get(0);
                    feedLives.add(0, livepending);
                    hotListHelper.notifyDataChanged();
                    liveCount = 0;
                }
                recLives = event.livelist;
                hotRecViewA.setRecData(recLives);
            }
        }
        if (recViewC != null) {
            if (!ListUtil.isEmptyOrNull(event.livelist)) {
                // Same return-and-top-up rule as the hotRecView branch, with
                // recViewC.getItemCount() as the limit. recViewCC then shows what is still
                // pending.
                if (!ListUtil.isEmptyOrNull(pendingLives)) { //补位数据
                    int allCount = event.livelist.size();
                    LiveItem livepending;
                    for (int i = 0; i < allCount && !pendingLives.isEmpty(); i++) {
                        livepending = pendingLives.remove(pendingLives.size() - 1);
                        feedLives.add(0, livepending);
                    }

                    int leftCount = pendingLives.size();
                    int maxCount = recViewC.getItemCount();
                    for (int i = allCount; i < maxCount && i < leftCount; i++) {
                        livepending = pendingLives.get(i - allCount);
                        event.livelist.add(livepending);
                    }

                    recViewCC.setRecData(pendingLives);
                    hotListHelper.notifyDataChanged();
                    liveCount = pendingLives.size();
                }
                recLives = event.livelist;
                recViewC.setRecData(recLives);
            }
        }
        if (hotRecViewB != null) {
            // Receives event.livelist as it stands after any items appended by the branches above.
            hotRecViewB.setRecData(event.livelist);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus event) {
        // The hashCode check limits this to tags requested by this fragment's TagListManager.
        if (event.hashCode != hashCode()) {
            return;
        }
        if (tagView != null) {
            tagView.setActivity(getActivity());
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, event.tags);
            // This completes the deferral in refreshAll: when lives wait for tags, the live list
            // is reset only after the tags are set.
            if (tagView.loadLivesAfterTags()) {
                resetLists();
            }
        }
        if (tagViewA != null) {
            tagViewA.setData(tagItems = event.tags);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJinGangTagsResult(JinGangStatus event) {
        if (jinGangView == null) {
            return;
        }
        AdvResponse data = event.advResponse;
        jinGangView.setAdvHelper(jinGangAdvHelper);
        jinGangView.setActivity(getActivity());
        if (data == null) {
            jinGangView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, null);
        } else {
            jinGangView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, data.data);
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        pullLayout.setCanPullHead(i == 0);
        if (recyclerTransView != null) {
            if (i == 0) {
                recyclerTransView.setVisibility(View.INVISIBLE);
            } else {
                recyclerTransView.setVisibility(View.VISIBLE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData event) {
        if (skillTypesView == null) {
            return;
        }
        skillTypesView.setData(event.list);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecTagLiveResult(SpecTagLiveListData event) {
        if (specTagListView != null) {
            if (!StringUtil.isEmptyOrNull(event.action)) {
                specTagListView.setActivity(getActivity());
                specTagListView.setData(event.list, event.action);
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        if (event.item == null) {
            return;
        }
        if ("hot".equals(event.item.type)) {
            if (!ListUtil.isEmptyOrNull(feedLives)) { //回到顶部
                if (recyclerView != null) {
                    recyclerView.stopScroll();
                    recyclerView.scrollToPosition(0);
                }

            }

        } else if ("hot_top".equals(event.item.type)) {
            if (appBarLayout != null) {
                appBarLayout.setExpanded(false, true);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYuXunHelpListData(YuXunHelpListData event) {
        ArrayList<SysNewItem> list = new ArrayList<>();
        for (SysNewItem item : event.list) {
            if (!item.is_safe.equals("1")) {
                list.add(item);
            }
        }
        if (cardNoticeView != null) {
            cardNoticeView.setNotice(list);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYuXunListResult(YuXunListData event) {
        if (cardNoticeView != null) {
            cardNoticeView.setNotice(event.list);
        }
    }

    @Override
    protected void loadData(Bundle bundle) {
        refreshSkills();
        refreshAll();
        if (cardNoticeView != null) {
            handler.postDelayed(refreshTask, refreshDelay);
        }
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (hotBanner != null) {
            hotBanner.pauseAutoPlay();
        }
        if (extraBanner != null) {
            extraBanner.stopAutoPlay();
        }
        if (topBanner != null) {
            topBanner.stopAutoPlay();
        }
        if (labaFlyView != null) {
            labaFlyView.pause();
        }

        if (marqueeView != null) {
            marqueeView.pause();
        }

        if (cardNoticeView != null) {
            cardNoticeView.pauseAutoPlay();
        }

        if (recommendView != null) {
            recommendView.stopAutoScroll();
        }

    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        if (hotBanner != null) {
            hotBanner.startAutoPlay();
        }
        if (extraBanner != null) {
            extraBanner.startAutoPlay();
        }
        if (topBanner != null) {
            topBanner.startAutoPlay();
        }
        if (labaFlyView != null) {
            labaFlyView.resume();
        }
        if (marqueeView != null) {
            marqueeView.resume();
        }

        if (cardNoticeView != null) {
            cardNoticeView.startAutoPlay();
        }
        if (recommendView != null) {
            recommendView.startAutoScroll();
        }

    }
}
