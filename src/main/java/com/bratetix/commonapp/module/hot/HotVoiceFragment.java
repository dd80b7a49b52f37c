/*
 * Drives a voice live-list tab whose header holds optional widgets such as banners, tags, rankings
 * and recommendation slots above a paged live list. Loaders are created on first use, and their
 * results come back as EventBus events handled on the main thread. Control runs loadData →
 * refreshAll → resetPaging → loadLiveList, and the HotLiveStatus event that follows hands the page
 * to HotListController along with recCount. On the first page, items are split among the special
 * item, the recommendation views and the main list. recLiveList, recLiveListTail and recCount
 * record that split so that a later HotRecStatus event can move borrowed items back to the list
 * head.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.amap.LocationHelper;
import com.bratetix.amap.LocationResult;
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
import com.bratetix.commonapp.module.message.yuxun.YuXunListData;
import com.bratetix.commonapp.module.oto.hot.OtoHotStatus;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonapp.router.PageRouter;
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

public class HotVoiceFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotListener {

    /**
     * Offset of the first page; pageOffset equal to this value is what makes onHotLiveResult split
     * the page among the recommendation slots.
     */
    private final int pageStart = 0;
    /**
     * Number of items requested per page and passed on to HotListController and to the next-page
     * offset calculation.
     */
    private final int pageSize = 100;
    /**
     * Unlike the other views, this one is used without a null check in initViews, initListeners
     * and onOffsetChanged, so the layout must contain R.id.pullView.
     */
    private PullLayout pullLayout;
    MyRecyclerView recyclerView;
    private AppBarLayout appBar;
    private LinearLayout searchLayout;

    private HotBannerView hotBannerView;
    private SuperBannerView superBannerView;
    private SuperBannerView extraBannerView;
    private LaBaFlyView laBaFlyView;
    private View recyclerTopTrans;//列表头部的透明view
    private SpecTagListView specTagListView;

    private ImageView modeIcon;

    TagView tagView;
    private TagView_A tagViewA;

    private HotRecView hotRecView;
    private HotRecView_A hotRecViewA;
    private HotRecView_B hotRecViewB;
    private HotRecView_C hotRecViewC;
    private HotRecView_CC hotRecViewCC;
    private MiniRankView miniRankContri;
    private MiniRankView miniRankMeili;
    private HotNewsView hotNewsView;
    private RecUsersView recUsersView;

    private CardNoticeView cardNotice;
    private MarqueeNoticeView marqueeNotice;//公告

    private JinGangView jinGangView;
    private SpecialHotItemView specialHotItem;
    private SkillTypesView skillTypes;
    private View otoListTag;

    /**
     * The loader and presenter fields below are created lazily with the application context the
     * first time their load method runs.
     */
    private TagListManager tagListHelper;
    private AdvManager advHelper;
    private AdvManager jinGangAdvHelper;
    /**
     * Serves the recommendation views; it is separate from liveListPager, which serves the paged
     * main list.
     */
    private LiveListLoader liveListHelper;
    /**
     * Tagged with this fragment's hashCode so that onHotLiveResult can drop results meant for
     * other instances.
     */
    private LiveListLoader liveListPager;
    private LiveListLoader specTagListHelper;
    private SkillPresenter userSkillHelper;
    private MessageController yuXunHelper;

    /**
     * Built once in initModeHelper; it owns the adapters over liveItems and receives every page
     * through loadData.
     */
    private HotListController modeHelper;

    private ArrayList<LiveItem> recLiveList;//推荐列表
    /**
     * Holds every first-page item taken into the recommendation views, so a later HotRecStatus can
     * return them to the main list.
     */
    private ArrayList<LiveItem> recLiveListTail;//推荐列表补偿后的数据
    ArrayList<TagItem> tags;//标签列表数据
    /**
     * Number of first-page items held outside the main list; passed to modeHelper.loadData and to
     * countPagesWithOffset.
     */
    private int recCount = 0;//推荐列表的展示量

    /**
     * Makes the local-news request go out at most once per fragment instance, and only after a
     * location is known.
     */
    private boolean locationSent = false;

    /**
     * Offset used by the next loadLiveList call: reset to pageStart by resetPaging and advanced by
     * loadNextLivePage.
     */
    private int pageOffset;//加载页数


    /**
     * Starts on the first page, so the first HotLiveStatus is treated as page one.
     */
    public HotVoiceFragment() {
        pageOffset = pageStart;
    }

    // 向语讯请求定位消息
    private void requestLocalMessage() {
        // Without a card notice view there is nowhere to show local news, so nothing is requested.
        if (cardNotice == null) {
            return;
        }
        cardNotice.setActivity(getActivity());
        if (yuXunHelper == null) {
            yuXunHelper = new MessageController(getActivity().getApplication());
        }
        // If no location is cached yet, locationSent stays false, and a later successful
        // onLocationResult calls this method again to retry.
        LocationResult result = LocationHelper.getLastLocation();
        if (result != null) {
            if (locationSent) {
                return;
            }
            locationSent = true;
            // Asks for up to five items from offset 0 for the current city and district; the
            // answer arrives as YuXunListData in onYuXunListResult.
            yuXunHelper.loadLocalNews(0, 5, result.cityName, result.disName);
        }
    }

    // 刷新所有的接口
    final void refreshAll() {
        if (hotBannerView != null && !hotBannerView.isHasAdv()) {//如果正在轮播，则不刷新banner
            loadBannerAdv();
        }
        // The extra and super banners, unlike the hot banner, reload on every refresh.
        if (extraBannerView != null) {
            extraBannerView.loadAdv();
        }
        if (superBannerView != null) {
            superBannerView.loadAdv();
        }
        if (this.laBaFlyView != null) {
            this.laBaFlyView.loadList();
        }
        if (cardNotice != null && !cardNotice.isHasData()) {//如果正在轮播，则不刷新
            requestLocalMessage();
        }

        loadTags();
        loadJinGangAdv();
        loadSpecTagList();

        if (miniRankMeili != null) {
            miniRankMeili.loadRank();
        }
        if (hotNewsView != null) {
            hotNewsView.refresh();
        }
        if (miniRankContri != null) {
            miniRankContri.loadRank();
        }

        if (recUsersView != null) {
            recUsersView.reload();
        }

        // In hot-tag mode the restart waits for the tag list: onHotTagsResult calls resetPaging
        // once the tags arrive, so the list loads against the new tags instead of stale ones.
        if (tagView != null) {
            if (!tagView.isHotTagMode()) {
                resetPaging();
            }
        } else {
            // 没有标签
            resetPaging();
        }
    }

    // 初始化分页状态
    final void resetPaging() {
        pageOffset = pageStart;
        recCount = 0;
        recLiveList = null;
        recLiveListTail = null;

        refreshRecViews();
        loadLiveList();
    }

    // 初始化模式helper
    private void initModeHelper() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (modeHelper == null) {
            modeHelper = new HotListController(getActivity());
            // The value 69 is passed through unchanged as the controller's live type.
            modeHelper.setLiveType(69);
            modeHelper.setLiveItems(liveItems);
            modeHelper.setRecyclerView(recyclerView);
            modeHelper.setHeaderView(appBar);
            modeHelper.setItemClickListener(getHotAdapter());
            modeHelper.initAdapters();
        }
        if (specialHotItem != null) {
            specialHotItem.setActivity(getActivity());
        }
    }

    // 加载下一页
    final void loadNextLivePage() {
        if (liveListPager == null) {
            return;
        }
        pageOffset = LiveListLoader.countPagesWithOffset(liveItems, pageSize, recCount);
        loadLiveList();
    }

    @Override//清空helper引用
    public void onDestroyView() {
        if (advHelper != null) {
            advHelper = null;
        }
        if (jinGangAdvHelper != null) {
            jinGangAdvHelper = null;
        }
        if (liveListHelper != null) {
            liveListHelper = null;
        }
        if (liveListPager != null) {
            liveListPager = null;
        }
        if (specTagListHelper != null) {
            specTagListHelper = null;
        }
        if (modeHelper != null) {
            modeHelper = null;
        }

        super.onDestroyView();
    }

    // 获取列表的adapter
    private EmptyStateAdapter hotAdapter;
    /**
     * Backing list of the main RecyclerView, filled through modeHelper; onTopItemClick checks
     * whether it is empty before scrolling.
     */
    private ArrayList<LiveItem> liveItems;

    /**
     * Builds a single HotTagRefreshCallback bound to this fragment and reuses it; initModeHelper
     * passes it to modeHelper as the item click listener.
     */
    private EmptyStateAdapter getHotAdapter() {
        if (hotAdapter == null) {
            hotAdapter = new HotTagRefreshCallback(this);
        }
        return hotAdapter;
    }

    // 加载广告条
    private void loadBannerAdv() {
        if (hotBannerView == null) {
            return;
        }
        hotBannerView.setActivity(getActivity());
        if (marqueeNotice != null) {
            marqueeNotice.setActivity(getActivity());
        }
        if (advHelper == null) {
            advHelper = new AdvManager(getActivity().getApplication());
        }
        hotBannerView.setAdvHelper(advHelper);
        advHelper.loadHotAdv();
    }

    // 加载技能列表
    private void loadSkillTypes() {
        if (skillTypes == null) {
            return;
        }
        if (userSkillHelper == null) {
            userSkillHelper = new SkillPresenter(getActivity().getApplication());
        }
        userSkillHelper.loadAllSkillTypes();
        skillTypes.setActivity(getActivity());
    }

    // 加载直播列表
    private void loadLiveList() {
        // Ensures modeHelper and liveItems exist before any result can arrive, because
        // onHotLiveResult drops results while modeHelper is null.
        initModeHelper();
        if (liveListPager == null) {
            liveListPager = new LiveListLoader(getActivity().getApplication());
            liveListPager.setRequestTag(this.hashCode());
        }
        if (tagView != null) {
            if (tagView.isTagReady() && tagView.getSelectedTag() != null) {
                if (otoListTag != null) {
                    liveListPager.loadOtoAnchorTagLive(pageOffset, pageSize, tagView.getSelectedTag().id);
                } else if (TagItem.isFollowTag(tagView.getSelectedTag().id)) {// 我的关注
                    liveListPager.loadFollowLive(pageOffset, pageSize);
                } else {
                    liveListPager.loadVoiceTagLive(pageOffset, pageSize, tagView.getSelectedTag().id);
                }
            }
        } else {
            liveListPager.loadVoiceHot(pageOffset, pageSize);
        }
    }


    // 加载金刚区广告条
    private void loadJinGangAdv() {
        if (jinGangView == null) {
            return;
        }
        if (jinGangAdvHelper == null) {
            jinGangAdvHelper = new AdvManager(getActivity().getApplication());
        }
        jinGangAdvHelper.loadJinGangAdv();
    }

    // 刷新推荐列表
    private void refreshRecViews() {
        if (hotRecView == null && hotRecViewA == null && hotRecViewB == null && hotRecViewC == null) {
            return;
        }
        if (liveListHelper == null) {
            liveListHelper = new LiveListLoader(getActivity().getApplication());
        }
        if (hotRecView != null) {
            hotRecView.setActivity(getActivity());
            hotRecView.setLiveListHelper(liveListHelper);
        }
        if (hotRecViewA != null) {
            hotRecViewA.setActivity(getActivity());
            hotRecViewA.setLiveListHelper(liveListHelper);
        }

        if (hotRecViewB != null) {
            hotRecViewB.setActivity(getActivity());
            hotRecViewB.setLiveListHelper(liveListHelper);
        }
        if (hotRecViewC != null) {
            hotRecViewC.setActivity(getActivity());
            hotRecViewC.setLiveListHelper(liveListHelper);
        }
        if (hotRecViewCC != null) {
            hotRecViewCC.setActivity(getActivity());
            hotRecViewCC.setLiveListHelper(liveListHelper);
        }
        // A missing view counts as ready. For example, with no C view and a base view that reports
        // not ready, the result is false and no HotRecStatus request is made this time.
        boolean needLoadLive = (hotRecViewC == null || hotRecViewC.isReady()) && (hotRecView == null || hotRecView.isReady());
        if (needLoadLive) {//推荐位都就绪时才拉取推荐数据
            liveListHelper.loadToutiaoRec();
        }
    }

    // 加载专属标签推荐位
    private void loadSpecTagList() {
        if (specTagListView == null) {
            return;
        }
        if (specTagListHelper == null) {
            specTagListHelper = new LiveListLoader(getActivity().getApplication());
        }
        specTagListHelper.loadLiveCategories();
    }

    // 加载标签
    private void loadTags() {
        if (tagView != null || tagViewA != null) {
            if (tagListHelper == null) {
                tagListHelper = new TagListManager(getActivity().getApplication());
                tagListHelper.setTagType(hashCode());
            }
            if (tagView != null) {
                // All-tag mode loads anchor tags, type-tag mode loads the default hot tags, and
                // any other mode loads hot tags.
                if (tagView.isAllTagMode()) {
                    tagListHelper.loadAnchorTags();
                } else {
                    if (tagView.isTypeTagMode()) {
                        tagListHelper.loadDefaultHotTags();
                    } else {
                        tagListHelper.loadHotTags();
                    }
                }
            }
            if (tagViewA != null) {
                tagListHelper.loadHotTags();
            }
        }

    }

    // 初始化xml
    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        appBar = (AppBarLayout) findView(R.id.appbar);
        searchLayout = (LinearLayout) findView(R.id.searchLL);
        hotBannerView = (HotBannerView) findView(R.id.advbanner);
        superBannerView = (SuperBannerView) findView(R.id.hotBannerView);
        extraBannerView = (SuperBannerView) findView(R.id.hotextraBannerView);
        laBaFlyView = (LaBaFlyView) findView(R.id.laBaFlyView);
        hotRecView = (HotRecView) findView(R.id.hotrecview);
        hotRecViewA = (HotRecView_A) findView(R.id.hotrecview_a);
        hotRecViewB = (HotRecView_B) findView(R.id.hotrecview_b);
        hotRecViewC = (HotRecView_C) findView(R.id.HotRecView_c);
        hotRecViewCC = (HotRecView_CC) findView(R.id.HotRecView_cc);
        marqueeNotice = (MarqueeNoticeView) findView(R.id.marqueeNoticeView);
        cardNotice = (CardNoticeView) findView(R.id.cardNoticeView);
        modeIcon = (ImageView) findView(R.id.iv_hot_mode);
        tagView = (TagView) findView(R.id.tagView);
        tagViewA = (TagView_A) findView(R.id.tagview_a);
        jinGangView = (JinGangView) findView(R.id.jingangView);
        specialHotItem = (SpecialHotItemView) findView(R.id.specialHotItemView);
        recyclerTopTrans = findView(R.id.recyclerTopTransView);
        specTagListView = (SpecTagListView) findView(R.id.specTagListView);
        skillTypes = (SkillTypesView) findView(R.id.skillTypesView);
        miniRankContri = (MiniRankView) findView(R.id.minirank_contri);
        miniRankMeili = (MiniRankView) findView(R.id.minirank_meili);
        hotNewsView = (HotNewsView) findView(R.id.hotnewview);
        recUsersView = (RecUsersView) findView(R.id.recusersView);
        otoListTag = findView(R.id.otoListTag);
    }

    // 初始化
    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (hotBannerView != null) {
            hotBannerView.applyHeightRatio(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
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
        if (hotRecViewC != null) {
            hotRecViewC.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (hotRecViewCC != null) {
            hotRecViewCC.setFixedHeight(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels);
        }
        if (recyclerView != null) {
            // Only the pull header is enabled, with WhiteRefreshHeader and a 150 delay distance,
            // so pulling at the bottom never triggers a load.
            pullLayout.setPullableView(recyclerView);
        }

        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());
        pullLayout.setDelayDist(150.0F);

        if (miniRankContri != null) {
            miniRankContri.attach(getActivity());
        }
        if (miniRankMeili != null) {
            miniRankMeili.attach(getActivity());
        }

        if (hotNewsView != null) {
            hotNewsView.init(getActivity());
        }
        if (extraBannerView != null) {
            extraBannerView.bindActivity(getActivity());
        }
        if (superBannerView != null) {
            superBannerView.bindActivity(getActivity());
        }
        if (laBaFlyView != null) {
            laBaFlyView.attachActivity(getActivity());
        }
        if (recUsersView != null) {
            recUsersView.attach(getActivity());
        }
    }

    // 初始化视图
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hot_voice);
    }

    // 绑定点击事件
    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (appBar != null) {
            appBar.addOnOffsetChangedListener(this);
        }
        if (searchLayout != null) {
            searchLayout.setOnClickListener(this);
        }
        if (modeIcon != null) {
            modeIcon.setOnClickListener(this);
        }
        // Pull, tag-select and tag-A click events are handled by helper listeners that each hold a
        // reference to this fragment.
        pullLayout.setPullListener(new HotTagPullListener(this));
        if (tagView != null) {
            tagView.setTagClickListener(new HotTagSelectListener(this));
        }
        if (tagViewA != null) {
            tagViewA.setListener(new HotTagAClickListener(this));
        }
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_hot_mode) {
            if (modeHelper != null) {
                modeHelper.toggleGridMode();
            }
        } else if (id == R.id.searchLL) {
            PageRouter.getActivity("SEARCHUSERACTIVITY").startActivity(getActivity(), null);
        }
    }

    // 开始加载
    @Override
    protected void loadData(Bundle savedInstanceState) {
        loadSkillTypes();
        refreshAll();
    }

    @Override
    public void onInvisible() {
        super.onInvisible();

    }

    // 恢复轮播
    @Override
    public void onVisible() {
        super.onVisible();
        if (hotBannerView != null) {
            hotBannerView.startAutoPlay();
        }
        if (extraBannerView != null) {
            extraBannerView.startAutoPlay();
        }
        if (superBannerView != null) {
            superBannerView.startAutoPlay();
        }
        if (laBaFlyView != null) {
            laBaFlyView.resume();
        }
        if (marqueeNotice != null) {
            marqueeNotice.resume();
        }
        if (cardNotice != null) {
            cardNotice.startAutoPlay();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, before any view exists, so handlers that run early find
        // null view fields and return.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering first ensures no handler can touch a widget while the releases below are
        // running.
        EventBus.getDefault().unregister(this);
        if (marqueeNotice != null) {
            marqueeNotice.release();
        }
        if (miniRankContri != null) {
            miniRankContri.unregister();
        }
        if (miniRankMeili != null) {
            miniRankMeili.unregister();
        }

        if (hotNewsView != null) {
            hotNewsView.release();
        }

        if (extraBannerView != null) {
            extraBannerView.unregister();
        }
        if (superBannerView != null) {
            superBannerView.unregister();
        }
        if (laBaFlyView != null) {
            laBaFlyView.release();
        }

        if (recUsersView != null) {
            recUsersView.release();
        }
        super.onDestroy();
    }

    // 收到热门广告
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(HotAdvStatus status) {
        // Returning here also skips the TipCache update, so the cached notice is left unchanged
        // when there is no banner view.
        if (hotBannerView == null) {
            return;
        }
        AdvResponse advResponse = status.advResponse;
        hotBannerView.setAdv(advResponse);
        TipCache cache = TipCache.getCache(App.getApp());
        if (advResponse == null) {
            if (marqueeNotice != null) {
                marqueeNotice.setNotice(null, null);
            }
            cache.room_marquee_msg = null;
            cache.room_marquee_msg_url = null;
        } else {
            if (marqueeNotice != null) {
                marqueeNotice.setNotice(advResponse.notice, advResponse.noticeurl);
            }
            cache.room_marquee_msg = advResponse.notice;
            cache.room_marquee_msg_url = advResponse.noticeurl;
        }
        TipCache.saveCache(App.getApp(), cache);
    }

    // 收到直播列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(HotLiveStatus status) {
        if (status.hashCode != this.hashCode()) {
            return;
        }
        if (modeHelper == null) {
            return;
        }
        // Next pages skip the split and go straight to modeHelper along with the recCount from the
        // first page.
        if (pageOffset == pageStart) {
            // 第一个给单个推荐位，从列表中去掉
            if (specialHotItem != null) {
                specialHotItem.setItemData(status.livelist);
                if (!ListUtil.isEmptyOrNull(status.livelist)) {
                    status.livelist.remove(0);
                    recCount = 1;
                }
            }

            // 热门头部推荐，另外给recLiveListTail赋值
            if (hotRecView != null && hotRecView.needFillData()) {
                if (!ListUtil.isEmptyOrNull(status.livelist)) {
                    int start = 0;
                    if (!ListUtil.isEmptyOrNull(recLiveList)) {
                        start = recLiveList.size();
                    }
                    if (recLiveList == null) {
                        recLiveList = new ArrayList<>();
                    }
                    recLiveListTail = new ArrayList<>();//每次都是新的
                    int count = status.livelist.size();
                    for (int i = start; i < hotRecView.getMaxSize() && i < count; i++) {
                        LiveItem liveItem = status.livelist.remove(0);
                        recLiveList.add(liveItem);
                        recLiveListTail.add(liveItem);
                    }
                } else {
                    recLiveList = new ArrayList<>();
                    recLiveListTail = new ArrayList<>();
                }
                recCount = recLiveListTail.size();
                hotRecView.setRecData(recLiveList);
            }

            // 热门推荐只有一个
            if (hotRecViewA != null && ListUtil.isEmptyOrNull(recLiveList) && !ListUtil.isEmptyOrNull(status.livelist)) {
                recLiveList = new ArrayList<>();
                LiveItem liveItem = status.livelist.remove(0);
                recLiveList.add(liveItem);
                recCount = 1;
                hotRecViewA.setRecData(recLiveList);
            }

            // 猜你喜欢，用来数据补偿
            if (hotRecViewC != null && !ListUtil.isEmptyOrNull(status.livelist)) {
                int start = 0;
                if (!ListUtil.isEmptyOrNull(recLiveList)) {
                    start = recLiveList.size();
                }
                if (recLiveList == null) {
                    recLiveList = new ArrayList<>();
                }
                recLiveListTail = new ArrayList<>();//每次都是新的
                int count = status.livelist.size();
                for (int i = start; i < hotRecViewC.getItemCount() && i < count; i++) {
                    LiveItem liveItem = status.livelist.remove(0);
                    recLiveList.add(liveItem);
                    recLiveListTail.add(liveItem);
                }
                if (status.livelist.size() > 0) {
                    recLiveListTail.add(status.livelist.remove(0));
                }
                if (status.livelist.size() > 0) {
                    recLiveListTail.add(status.livelist.remove(0));
                }
                recCount = recLiveListTail.size();
                hotRecViewC.setRecData(recLiveList);
                hotRecViewCC.setRecData(recLiveListTail);
            }

        }
        // status.livelist has been shortened in place by the removals above, so only the remainder
        // reaches the main list.
        modeHelper.loadData(pullLayout, liveItems, pageOffset, pageSize, 0, status.livelist, recCount);
    }

    // 收到oto列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotOtoResult(OtoHotStatus status) {
        if (status.hashCode != this.hashCode()) {
            return;
        }
        HotLiveStatus hotLiveStatus = new HotLiveStatus();
        hotLiveStatus.hashCode = status.hashCode;
        hotLiveStatus.livelist = status.livelist;
        onHotLiveResult(hotLiveStatus);
    }

    // 收到推荐位主播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotRecResult(HotRecStatus status) {
        if (hotRecView != null) {
            if (hotRecView.needFillData()) {
                if (!ListUtil.isEmptyOrNull(recLiveListTail)) {
                    // When the dedicated recommendation list arrives, items borrowed from the page
                    // are given back: one tail item per received item is moved, last first, to the
                    // top of the main list, until the tail runs out.
                    int before = status.livelist.size();
                    for (int i = 0; i < before && !recLiveListTail.isEmpty(); i++) {
                        LiveItem liveItem = recLiveListTail.remove(recLiveListTail.size() - 1);
                        liveItems.add(0, liveItem);// 放到列表头部
                    }
                    // Tops up from what is left of the tail. Example: 2 received, tail of 5, max
                    // 6: two tail items move to the list head, leaving 3. Then i = 2 appends
                    // tail.get(0), so 3 are shown and recCount becomes 3.
                    for (int i = before; i < hotRecView.getMaxSize() && i < recLiveListTail.size(); i++) {
                        LiveItem liveItem = recLiveListTail.get(i - before);
                        status.livelist.add(liveItem);
                    }
                    modeHelper.notifyDataChanged();
                    recCount = recLiveListTail.size();
                }
                recLiveList = status.livelist;
                hotRecView.setRecData(recLiveList);
            } else {
                hotRecView.setRecData(status.livelist);
            }
        }

        // 热门推荐只有一个
        if (hotRecViewA != null && !ListUtil.isEmptyOrNull(status.livelist)) {
            // recCount 1 means one page item sits in the single slot; it returns to the list head
            // before being replaced. recCount is also 1 when the special item alone took a live;
            // then recLiveList may be null or empty and nothing is returned.
            if (recCount == 1 && !ListUtil.isEmptyOrNull(recLiveList)) {
                LiveItem liveItem = recLiveList.get(0);
                liveItems.add(0, liveItem);// 放到列表头部
                modeHelper.notifyDataChanged();
                recCount = 0;
            }
            recLiveList = status.livelist;
            hotRecViewA.setRecData(recLiveList);
        }
        // 猜你喜欢，用来数据补偿
        if (hotRecViewC != null && !ListUtil.isEmptyOrNull(status.livelist)) {
            if (!ListUtil.isEmptyOrNull(recLiveListTail)) {
                int before = status.livelist.size();
                for (int i = 0; i < before && !recLiveListTail.isEmpty(); i++) {
                    LiveItem liveItem = recLiveListTail.remove(recLiveListTail.size() - 1);
                    liveItems.add(0, liveItem);// 放到列表头部
                }
                for (int i = before; i < hotRecViewC.getItemCount() && i < recLiveListTail.size(); i++) {
                    LiveItem liveItem = recLiveListTail.get(i - before);
                    status.livelist.add(liveItem);
                }
                hotRecViewCC.setRecData(recLiveListTail);
                modeHelper.notifyDataChanged();
                recCount = recLiveListTail.size();
            }
            recLiveList = status.livelist;
            hotRecViewC.setRecData(recLiveList);
        }
        // View B simply shows the received list and never takes items from the page.
        if (hotRecViewB != null) {
            hotRecViewB.setRecData(status.livelist);
        }
    }

    //收到标签列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus status) {
        if (status.hashCode != this.hashCode()) {
            return;
        }
        if (tagView != null) {
            tagView.setActivity(getActivity());
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
            if (tagView.isHotTagMode()) {
                resetPaging();
            }
        }
        if (tagViewA != null) {
            tags = status.tags;
            tagViewA.setData(tags);
        }
    }

    // 收到金刚区广告
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJinGangTagsResult(JinGangStatus status) {
        if (jinGangView == null) {
            return;
        }
        AdvResponse advResponse = status.advResponse;
        jinGangView.setAdvHelper(jinGangAdvHelper);
        jinGangView.setActivity(getActivity());
        if (advResponse == null) {
            jinGangView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, null);
        } else {
            jinGangView.setData(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, advResponse.data);
        }
    }

    // 定位结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationResult(LocationResult result) {
        if (result.isSuccess) {
            requestLocalMessage();
        }
    }

    // 滚动更新
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        pullLayout.setCanPullHead(offset == 0);
        if (recyclerTopTrans != null) {
            if (offset == 0) {
                recyclerTopTrans.setVisibility(View.INVISIBLE);
            } else {
                recyclerTopTrans.setVisibility(View.VISIBLE);
            }
        }
    }

    // 失去焦点时
    @Override
    public void onPause() {
        super.onPause();
        if (hotBannerView != null) {
            hotBannerView.pauseAutoPlay();
        }
        if (extraBannerView != null) {
            extraBannerView.stopAutoPlay();
        }
        if (superBannerView != null) {
            superBannerView.stopAutoPlay();
        }
        if (laBaFlyView != null) {
            laBaFlyView.pause();
        }

        if (marqueeNotice != null) {
            marqueeNotice.pause();
        }
        if (cardNotice != null) {
            cardNotice.pauseAutoPlay();
        }
    }

    // 收到所有技能
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        if (skillTypes == null) {
            return;
        }
        skillTypes.setData(data.list);
    }

    // 收到专属标签列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSpecTagLiveResult(SpecTagLiveListData data) {
        if (specTagListView == null) {
            return;
        }
        if (!StringUtil.isEmptyOrNull(data.action)) {
            specTagListView.setActivity(getActivity());
            specTagListView.setData(data.list, data.action);
        }
    }

    // 收到顶部被点
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (data.item == null) {
            return;
        }
        if ("hot".equals(data.item.type)) {
            if (!ListUtil.isEmptyOrNull(liveItems)) {
                RecyclerView list = recyclerView;
                if (list != null) {
                    // Stops any fling first so that ongoing scrolling does not carry the list away
                    // from position 0.
                    list.stopScroll();
                    recyclerView.scrollToPosition(0);
                }
            }
        } else if ("hot_top".equals(data.item.type)) {
            if (appBar != null) {
                appBar.setExpanded(false, true);
            }
        }
    }

    // 收到语讯列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYuXunListResult(YuXunListData data) {
        if (cardNotice == null) {
            return;
        }
        cardNotice.setNotice(data.list);
    }
}
