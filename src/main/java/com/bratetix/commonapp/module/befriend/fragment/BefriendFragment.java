/*
 * Shows a user-discovery screen: a row of tabs that switch between four child list fragments, a
 * tag bar of fixed and server-loaded tags, a pull-to-refresh user list, a filter/more panel and a
 * bottom floating button. The tab children are hosted either by a FragmentSwitcher inside a
 * FrameLayout or as pages of a ConvenientBanner, and initData picks whichever the layout provides.
 * The user list flows from loadUsers through UserListLoader, comes back as a YinXiangUserEvent and
 * is merged by the UserListController into the shared users list, with pageIndex recording which
 * page was asked for. EventBus string events, search-parameter events and hot-tag results reach
 * the fragment between the register in onCreate and the unregister in onDestroy.
 */
package com.bratetix.commonapp.module.befriend.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.search.SearchParamCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.befriend.BefriendListener;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.SearchSubmitData;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.module.user.dialog.SayHelloDialog;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.helper.FragmentSwitcher;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the banner's page listener, so swiping the pager keeps the tab highlight in step, and as
 * the click listener for every tab, panel entry and the floating send view.
 */
public class BefriendFragment extends BaseFragment implements ViewPager.OnPageChangeListener, BefriendListener {

    /**
     * Pager host for the tab fragments; when it is null the fragments are shown through
     * fragmentSwitcher instead, and each tab click checks this field to choose the path.
     */
    private ConvenientBanner centerBanner;

    private RelativeLayout filterLayout;
    private TextView listText1;
    private TextView listText2;
    /**
     * Shows whether the cached search filter is on or off; refreshed by setFilterStatus.
     */
    private TextView filterStatusText;
    private TextView listText3;
    private TextView listText4;
    TagView tagView;
    MyRecyclerView listView;
    /**
     * The more/filter panel; toggled between VISIBLE (0) and GONE (8) by toggleFilterPanel and
     * hidden again whenever the list mode flips.
     */
    private LinearLayout moreLayout;
    private View bgView;
    private TextView nearText;
    private TextView onlineText;
    private TextView newFaceText;
    private TextView lanVText;
    private FrameLayout frameLayout;
    private PullLayout pullLayout;
    private View bottomFloatView;
    private View sendDzhView;
    /**
     * Current search criteria handed to every child fragment and to each user request; loaded from
     * SearchParamCache in initData and replaced by onParamsChange.
     */
    private SearchParams searchParams;
    /**
     * Created only when the layout has a FrameLayout; the showXFragment methods do nothing while
     * it is null.
     */
    private FragmentSwitcher fragmentSwitcher;
    private com.bratetix.commonapp.module.befriend.fragment.near.NearListFragment nearFragment;
    private com.bratetix.commonapp.module.befriend.fragment.online.OnlineListFragment onlineFragment;
    private com.bratetix.commonapp.module.befriend.fragment.newface.NewFaceListFragment newFaceFragment;
    private com.bratetix.commonapp.module.befriend.fragment.lanv.LanVListFragment lanVFragment;
    private TagListManager hotTagLoader;
    private ArrayList<TagItem> tagItems;
    private UserListController searchHelper;
    /**
     * Backing list shared with the UserListController; created once in initUserSearch and then
     * passed to the controller on each load result.
     */
    private ArrayList<User> users;
    private EmptyStateAdapter refreshCallback;
    private final int startOffset;
    private final int pageSize;
    /**
     * Page requested by loadUsers: set to 0 by resetList and onParamsChange, and recomputed by
     * loadMore from the users already held.
     */
    private int pageIndex;
    private int loadCount;
    private UserListLoader userListLoader;
    private ArrayList<String> tagNames;
    /**
     * Posts the delayed message that brings the bottom float view back after
     * hideBottomFloat(true).
     */
    private HideHandler hideHandler;
    private SayHelloDialog sendDzhDialog;
    /**
     * Milliseconds for the float view slide; the reappearance delay is twice this, 500 ms with the
     * default 250.
     */
    private int animDuration;
    /**
     * True while the float view is slid out, so repeated hide or show calls don't restart the
     * animation.
     */
    boolean bottomHidden;

    public BefriendFragment() {
        startOffset = 0;
        this.pageSize = 100;
        this.pageIndex = 0;
        this.loadCount = 0;
        hideHandler = new HideHandler(this);
        this.animDuration = 250;
        this.bottomHidden = false;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Maps pager positions to tab highlights: 0 near, 1 online, 2 new face, 3 the lan-v tab; other
     * positions change nothing.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == 0) {
            selectNearTab();
        } else if (i == 1) {
            selectOnlineTab();
        } else if (i == 2) {
            selectNewFaceTab();
        } else if (i == 3) {
            selectLanVTab();
        }
    }

    /**
     * Starts the list again from page 0 and reloads; skipped when the layout has no recycler view.
     */
    final void resetList() {
        if (this.listView == null) {
            return;
        }
        this.pageIndex = 0;
        this.loadCount = 0;
        this.tagNames = null;
        loadUsers();
    }

    /**
     * Slides the float view back to its resting offset of 0; called by the HideHandler message
     * after a delayed hide.
     */
    final void showBottomFloat() {
        if (this.bottomFloatView != null) {
            if (this.bottomHidden) {
                this.bottomHidden = false;
                this.bottomFloatView.animate().translationY(0.0f).setDuration(this.animDuration);
            }
        }
    }

    /**
     * The dialog is built once and reused; each show rebinds the current activity and calls
     * resetState so it opens in its initial state.
     */
    private void showSendDzhDialog() {
        if (this.sendDzhDialog == null) {
            this.sendDzhDialog = new SayHelloDialog(getActivity());
        }
        this.sendDzhDialog.setActivity((BaseActivity) getActivity());
        this.sendDzhDialog.resetState();
        this.sendDzhDialog.show();
    }

    /**
     * The fixed pager indexes 0 to 3 used by the showXPage methods line up with the tabs only when
     * all four tab views exist, because initData adds a page only for each tab present.
     */
    private void showLanVPage() {
        if (this.centerBanner != null) {
            this.centerBanner.setCurrentItem(3);
        }
    }

    /**
     * Each selectXTab method selects exactly one of the four tab views and clears the other three,
     * so only one tab is highlighted.
     */
    private void selectLanVTab() {
        this.onlineText.setSelected(false);
        if (this.newFaceText != null) {
            this.newFaceText.setSelected(false);
        }
        if (this.nearText != null) {
            this.nearText.setSelected(false);
        }
        if (this.lanVText != null) {
            this.lanVText.setSelected(true);
        }
    }

    private void showNearPage() {
        if (this.centerBanner != null) {
            this.centerBanner.setCurrentItem(0);
        }
    }

    private void selectNearTab() {
        if (this.onlineText != null) {
            this.onlineText.setSelected(false);
        }
        if (this.newFaceText != null) {
            this.newFaceText.setSelected(false);
        }
        if (this.nearText != null) {
            this.nearText.setSelected(true);
        }
        if (this.lanVText != null) {
            this.lanVText.setSelected(false);
        }
    }

    private void showNewFacePage() {
        if (this.centerBanner != null) {
            this.centerBanner.setCurrentItem(2);
        }
    }

    private void selectNewFaceTab() {
        this.onlineText.setSelected(false);
        if (this.newFaceText != null) {
            this.newFaceText.setSelected(true);
        }
        if (this.nearText != null) {
            this.nearText.setSelected(false);
        }
        if (this.lanVText != null) {
            this.lanVText.setSelected(false);
        }
    }

    private void showOnlinePage() {
        if (this.centerBanner != null) {
            this.centerBanner.setCurrentItem(1);
        }
    }

    private void selectOnlineTab() {
        this.onlineText.setSelected(true);
        if (this.newFaceText != null) {
            this.newFaceText.setSelected(false);
        }
        if (this.nearText != null) {
            this.nearText.setSelected(false);
        }
        if (this.lanVText != null) {
            this.lanVText.setSelected(false);
        }
    }

    /**
     * Each showXFragment method highlights its tab, creates its child fragment on first use,
     * refreshes its search params and arguments, then swaps it into the FrameLayout; it is a no-op
     * when fragmentSwitcher was never created.
     */
    private void showLanVFragment(Bundle bundle) {
        if (this.fragmentSwitcher != null) {
            selectLanVTab();
            if (this.lanVFragment == null) {
                this.lanVFragment = new com.bratetix.commonapp.module.befriend.fragment.lanv.LanVListFragment();
            }
            this.lanVFragment.setSearchParams(this.searchParams);
            this.lanVFragment.setArguments(bundle);
            this.fragmentSwitcher.switchTo(this.lanVFragment);
        }
    }

    private void showNearFragment(Bundle bundle) {
        if (this.fragmentSwitcher != null) {
            selectNearTab();
            if (this.nearFragment == null) {
                this.nearFragment = new com.bratetix.commonapp.module.befriend.fragment.near.NearListFragment();
            }
            this.nearFragment.setSearchParams(this.searchParams);
            this.nearFragment.setArguments(bundle);
            this.fragmentSwitcher.switchTo(this.nearFragment);
        }
    }

    private void showNewFaceFragment(Bundle bundle) {
        if (this.fragmentSwitcher != null) {
            selectNewFaceTab();
            if (this.newFaceFragment == null) {
                this.newFaceFragment = new com.bratetix.commonapp.module.befriend.fragment.newface.NewFaceListFragment();
            }
            this.newFaceFragment.setSearchParams(this.searchParams);
            this.newFaceFragment.setArguments(bundle);
            this.fragmentSwitcher.switchTo(this.newFaceFragment);
        }
    }

    private void showOnlineFragment(Bundle bundle) {
        if (this.fragmentSwitcher != null) {
            selectOnlineTab();
            if (this.onlineFragment == null) {
                this.onlineFragment = new com.bratetix.commonapp.module.befriend.fragment.online.OnlineListFragment();
            }
            this.onlineFragment.setSearchParams(this.searchParams);
            this.onlineFragment.setArguments(bundle);
            this.fragmentSwitcher.switchTo(this.onlineFragment);
        }
    }

    /**
     * Called once from initData, so the list mode starts flipped from the mode the layout's
     * initial label implies.
     */
    private void applyListMode() {
        toggleListMode();
    }

    /**
     * Builds the two fixed tags that always head the tag bar; each id is what loadUsers sends as
     * the tag filter when that tag is selected.
     */
    private ArrayList<TagItem> defaultTags() {
        ArrayList<TagItem> arrayList = new ArrayList<>();
        TagItem tagItem = new TagItem();
        tagItem.name = "热门";
        tagItem.id = "person/online?";
        TagItem tagItem2 = new TagItem();
        tagItem2.name = "附近";
        tagItem2.id = "person/nearperson?";
        arrayList.add(tagItem);
        arrayList.add(tagItem2);
        return arrayList;
    }

    /**
     * The controller is built once and keeps the same users list, recycler view and refresh
     * callback; only its grid flag is updated on every call, so later loads follow the current
     * list mode.
     */
    private void initUserSearch() {
        if (this.users == null) {
            this.users = new ArrayList<>();
        }
        if (this.searchHelper == null) {
            this.searchHelper = new UserListController(getActivity());
            this.searchHelper.setMode(44);
            this.searchHelper.setUsers(this.users);
            this.searchHelper.setRecyclerView(this.listView);
            this.searchHelper.setItemListener(getRefreshCallback());
            this.searchHelper.initAdapters();
        }
        this.searchHelper.setGrid(isGridMode());
    }

    /**
     * Called through FragmentRefreshCallback.reset; it computes the next page index from how many
     * users are already loaded with a page size of 100, then requests that page, and does nothing
     * until a first load has created userListLoader.
     */
    final void loadMore() {
        if (this.userListLoader == null) {
            return;
        }
        this.pageIndex = UserListLoader.countPages(this.users, 100);
        loadUsers();
    }

    private EmptyStateAdapter getRefreshCallback() {
        if (this.refreshCallback == null) {
            this.refreshCallback = new FragmentRefreshCallback(this);
        }
        return this.refreshCallback;
    }

    /**
     * Uses this fragment's hashCode as the tag type so that onHotTagsResult can ignore results
     * requested by other instances.
     */
    private void loadHotTags() {
        if (this.tagView == null) {
            return;
        }
        if (this.hotTagLoader == null) {
            this.hotTagLoader = new TagListManager(getActivity().getApplication());
            this.hotTagLoader.setTagType(hashCode());
        }
        if (this.tagView != null) {
            this.hotTagLoader.loadYinxiangTags();
        }
    }

    /**
     * Requests page pageIndex of 100 users with the current searchParams and the selected tag's
     * id; the result comes back as a YinXiangUserEvent handled by onYinXiangUserEvent.
     */
    private void loadUsers() {
        initUserSearch();
        if (this.userListLoader == null) {
            this.userListLoader = new UserListLoader(getActivity().getApplication());
        }
        this.userListLoader.loadYinXiangUsers(this.pageIndex, 100, this.searchParams, this.tagView.getSelectedTag().id);
    }

    @Override
    protected void findViews(Bundle bundle) {
        this.frameLayout = (FrameLayout) findView(R.id.framelayout);
        this.centerBanner = (ConvenientBanner) findView(R.id.cb_banner);
        this.moreLayout = (LinearLayout) findView(R.id.ll_befriend_more);
        this.filterLayout = (RelativeLayout) findView(R.id.rl_befriend_more_2);
        this.listText1 = (TextView) findView(R.id.tv_befriend_more_list_1);
        this.listText2 = (TextView) findView(R.id.tv_befriend_more_list_2);
        this.filterStatusText = (TextView) findView(R.id.tv_filter_on_off);
        this.listText3 = (TextView) findView(R.id.tv_befriend_more_list_3);
        this.listText4 = (TextView) findView(R.id.tv_befriend_more_list_4);
        this.bgView = findView(R.id.view_befriend_bg);
        this.nearText = (TextView) findView(R.id.tv_near);
        this.onlineText = (TextView) findView(R.id.tv_online);
        this.newFaceText = (TextView) findView(R.id.tv_newface);
        this.lanVText = (TextView) findView(R.id.tv_lan_v_prince);
        this.tagView = (TagView) findView(R.id.tagView);
        this.listView = (MyRecyclerView) findView(R.id.rv_list);
        this.pullLayout = (PullLayout) findView(R.id.pullView);
        this.bottomFloatView = findView(R.id.bottomFloatView);
        this.sendDzhView = findView(R.id.sendDzh);
    }

    /**
     * Configures pull-to-refresh with a header only, no footer pull, and shows the send view only
     * for a verified cached user; INVISIBLE (4) keeps its space in the layout when it is hidden.
     */
    @Override
    protected void initViews(Bundle bundle) {
        super.initViews(bundle);
        if (this.pullLayout != null) {
            if (this.listView != null) {
                this.pullLayout.setPullableView(this.listView);
            }
            this.pullLayout.setCanPullFoot(false);
            this.pullLayout.setHeader(new WhiteRefreshHeader());
            this.pullLayout.setDelayDist(150.0f);
        }
        if (this.sendDzhView != null) {
            if (UserCache.getInstance().getCache().isVerified()) {
                this.sendDzhView.setVisibility(0);
            } else {
                this.sendDzhView.setVisibility(4);
            }
        }
    }

    @Override
    protected void setContentLayout(Bundle bundle) {
        setContentView(R.layout.fragment_befriend);
    }

    /**
     * Each view is wired only when the layout contains it, apart from bgView, which must exist.
     */
    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        if (this.filterLayout != null) {
            this.filterLayout.setOnClickListener(this);
        }
        if (this.listText1 != null) {
            this.listText1.setOnClickListener(this);
        }
        if (this.listText2 != null) {
            this.listText2.setOnClickListener(this);
        }
        if (this.listText3 != null) {
            this.listText3.setOnClickListener(this);
        }
        if (this.listText4 != null) {
            this.listText4.setOnClickListener(this);
        }
        this.bgView.setOnClickListener(this);
        if (this.newFaceText != null) {
            this.newFaceText.setOnClickListener(this);
        }
        if (this.onlineText != null) {
            this.onlineText.setOnClickListener(this);
        }
        if (this.nearText != null) {
            this.nearText.setOnClickListener(this);
        }
        if (this.lanVText != null) {
            this.lanVText.setOnClickListener(this);
        }
        if (this.centerBanner != null) {
            this.centerBanner.setOnPageChangeListener(this);
        }
        if (this.tagView != null) {
            this.tagView.setTagClickListener(new TagClickListener(this));
        }
        // The scroll listener is added only when both the float view and the list exist.
        if (!(this.bottomFloatView == null || this.listView == null)) {
            this.listView.addOnScrollListener(new ScrollListener(this));
        }
        if (this.sendDzhView != null) {
            this.sendDzhView.setOnClickListener(this);
        }
        if (this.pullLayout != null) {
            this.pullLayout.setPullListener(new PullListener(this));
        }
    }

    /**
     * Receives every String posted on the EventBus, including the "change_list_mode" event this
     * fragment posts itself after a list-mode click, which reloads users in the new mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBefriendMoreClicked(String str) {
        if (str.equals("befriend_more")) {
            toggleFilterPanel();
        } else if (str.equals("change_list_mode")) {
            if (this.listView == null) {
                return;
            }
            loadUsers();
        }
    }

    /**
     * Tab clicks go to a banner page when a banner exists, and onPageSelected then updates the
     * highlight; otherwise the matching child fragment is shown with an "is_grid" argument taken
     * from the current list mode.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.rl_befriend_more_2:
                PageRouter.getActivity("FILTERUSERACTIVITY").open(getActivity(), null);
                return;
            case R.id.sendDzh:
                showSendDzhDialog();
                return;
            case R.id.tv_befriend_more_list_1:
                // The mode is flipped before the event is posted, so the reload in
                // onBefriendMoreClicked sees the new grid setting.
                toggleListMode();
                EventBus.getDefault().post("change_list_mode");
                return;
            case R.id.tv_befriend_more_list_3:
                PageRouter.getActivity("SEARCHUSERACTIVITY").open(getActivity(), null);
                return;
            case R.id.tv_befriend_more_list_4:
                PageRouter.getActivity("AMAPGETLOCATIONACTIVITY").open(getActivity(), null);
                return;
            case R.id.view_befriend_bg:
                toggleFilterPanel();
                return;
            case R.id.tv_newface:
                if (this.centerBanner != null) {
                    showNewFacePage();
                    return;
                }
                bundle.putBoolean("is_grid", isGridMode());
                showNewFaceFragment(bundle);
                return;
            case R.id.tv_near:
                if (this.centerBanner != null) {
                    showNearPage();
                    return;
                }
                bundle.putBoolean("is_grid", isGridMode());
                showNearFragment(bundle);
                return;
            case R.id.tv_online:
                if (this.centerBanner != null) {
                    showOnlinePage();
                    return;
                }
                bundle.putBoolean("is_grid", isGridMode());
                showOnlineFragment(bundle);
                return;
            case R.id.tv_lan_v_prince:
                if (this.centerBanner != null) {
                    showLanVPage();
                    return;
                }
                bundle.putBoolean("is_grid", isGridMode());
                showLanVFragment(bundle);
                return;
            default:
                return;
        }
    }

    /**
     * Registration comes before super.onCreate and is paired with unregister in onDestroy, so no
     * events reach this fragment after it is destroyed.
     */
    @Override
    public void onCreate(Bundle bundle) {
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Ignores results whose hashCode is not this fragment's, the value set as tag type in
     * loadHotTags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus hotTagStatus) {
        if (hotTagStatus.hashCode != hashCode()) {
            return;
        }
        if (this.tagView != null) {
            // Rebuilt on every result, so the two fixed tags always come first and the hot tags
            // follow; with an empty or null result only the fixed tags are shown.
            this.tagItems = defaultTags();
            this.tagView.setActivity(getActivity());
            if (ListUtil.isEmptyOrNull(hotTagStatus.tags)) {
                this.tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, this.tagItems);
            } else if (this.tagItems.addAll(hotTagStatus.tags)) {
                this.tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, this.tagItems);
            } else {
                this.tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, hotTagStatus.tags);
            }
            // Reloads from page 0 when the tag view reports that its selection needs a reset after
            // new tags are set.
            if (this.tagView.needsReset()) {
                resetList();
            }
        }
    }

    /**
     * Delivered on the main thread, so loadUsers and the controller setup run on the main
     * thread here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onParamsChange(SearchSubmitData searchSubmitData) {
        if (this.listView == null) {
            return;
        }
        this.searchParams = searchSubmitData.searchParams;
        this.pageIndex = 0;
        loadUsers();
    }

    /**
     * A top-bar item of type "befriend" stops any fling and jumps the list back to the top, but
     * only when users are loaded and the list exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {
        HomeTopItem homeTopItem = itemSelectData.item;
        if (homeTopItem != null && "befriend".equals(homeTopItem.type)) {
            if (!ListUtil.isEmptyOrNull(this.users) && this.listView != null) {
                this.listView.stopScroll();
                this.listView.scrollToPosition(0);
            }
        }
    }

    /**
     * Passes the current pageIndex and page size 100 so the controller can merge the new page into
     * users and end the pull-to-refresh state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onYinXiangUserEvent(YinXiangUserEvent yinXiangUserEvent) {
        this.searchHelper.onDataLoaded(this.pullLayout, this.users, this.pageIndex, 100, 0, yinXiangUserEvent.list);
    }

    /**
     * Grid mode is encoded in listText1's label: the label equals befriend_more_list_1 only in
     * list mode, so any other text means grid.
     */
    public boolean isGridMode() {
        return !this.listText1.getText().equals(getResources().getString(R.string.befriend_more_list_1));
    }

    public void setFilterStatus(boolean z) {
        if (this.filterStatusText != null) {
            if (z) {
                this.filterStatusText.setText(R.string.filter_is_on);
            } else {
                this.filterStatusText.setText(R.string.filter_is_off);
            }
        }
    }

    /**
     * Hosts the tab fragments in the FrameLayout when there is one, otherwise in the banner; in
     * both cases all children share the same searchParams and "is_grid" bundle, and hot tags are
     * requested last.
     */
    @Override
    protected void initData(Bundle bundle) {
        this.searchParams = SearchParamCache.getCache(App.getApp());
        applyListMode();
        Bundle bundle2 = new Bundle();
        bundle2.putBoolean("is_grid", isGridMode());
        if (this.frameLayout != null) {
            this.fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
            showNearFragment(bundle2);
        } else if (this.centerBanner != null) {
            ArrayList arrayList = new ArrayList();
            if (this.nearText != null) {
                if (this.nearFragment == null) {
                    this.nearFragment = new com.bratetix.commonapp.module.befriend.fragment.near.NearListFragment();
                }
                this.nearFragment.setSearchParams(this.searchParams);
                this.nearFragment.setArguments(bundle2);
                arrayList.add(this.nearFragment);
            }
            if (this.onlineText != null) {
                if (this.onlineFragment == null) {
                    this.onlineFragment = new com.bratetix.commonapp.module.befriend.fragment.online.OnlineListFragment();
                }
                this.onlineFragment.setSearchParams(this.searchParams);
                this.onlineFragment.setArguments(bundle2);
                arrayList.add(this.onlineFragment);
            }
            if (this.newFaceText != null) {
                if (this.newFaceFragment == null) {
                    this.newFaceFragment = new com.bratetix.commonapp.module.befriend.fragment.newface.NewFaceListFragment();
                }
                this.newFaceFragment.setSearchParams(this.searchParams);
                this.newFaceFragment.setArguments(bundle2);
                arrayList.add(this.newFaceFragment);
            }
            if (this.lanVText != null) {
                if (this.lanVFragment == null) {
                    this.lanVFragment = new com.bratetix.commonapp.module.befriend.fragment.lanv.LanVListFragment();
                }
                this.lanVFragment.setSearchParams(this.searchParams);
                this.lanVFragment.setArguments(bundle2);
                arrayList.add(this.lanVFragment);
            }
            BefriendPagerAdapter befriendPagerAdapter = new BefriendPagerAdapter(getActivity(), getChildFragmentManager(), arrayList);
            this.centerBanner.setAdapter(befriendPagerAdapter);
            // Keeps every tab page alive off screen, for example 4 pages for 4 tabs, so switching
            // tabs doesn't recreate the lists.
            this.centerBanner.getViewPager().setOffscreenPageLimit(arrayList.size());
            // The first page added decides the starting tab; with all four tabs present that is
            // the near tab at index 0.
            Fragment fragment = (Fragment) arrayList.get(0);
            if (fragment instanceof com.bratetix.commonapp.module.befriend.fragment.near.NearListFragment) {
                showNearPage();
                selectNearTab();
            } else if (fragment instanceof com.bratetix.commonapp.module.befriend.fragment.online.OnlineListFragment) {
                showOnlinePage();
                selectOnlineTab();
            } else if (fragment instanceof com.bratetix.commonapp.module.befriend.fragment.newface.NewFaceListFragment) {
                showNewFacePage();
                selectNewFaceTab();
            } else if (fragment instanceof com.bratetix.commonapp.module.befriend.fragment.lanv.LanVListFragment) {
                showLanVPage();
                selectLanVTab();
            }
        }
        loadHotTags();
    }

    /**
     * Opening the panel also refreshes the filter on/off label from the cached search params;
     * closing it only hides it.
     */
    public void toggleFilterPanel() {
        if (this.moreLayout.getVisibility() == 8) {
            this.moreLayout.setVisibility(0);
            setFilterStatus(SearchParamCache.getCache(App.getApp()).isFilterOn);
            return;
        }
        this.moreLayout.setVisibility(8);
    }

    /**
     * Flips the mode by rewriting listText1: in list mode it sets befriend_more_list_5 and the
     * list icon, making isGridMode true; in grid mode it sets befriend_more_list_1 and the
     * nine-grid icon. Either way the panel is hidden and the right-side arrow is kept.
     */
    public void toggleListMode() {
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.shape_arrow_right_gray);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable drawable2;
        if (!isGridMode()) {
            drawable2 = getActivity().getResources().getDrawable(R.drawable.befriend_more_list);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            this.listText1.setText(R.string.befriend_more_list_5);
            this.moreLayout.setVisibility(8);
        } else {
            drawable2 = getActivity().getResources().getDrawable(R.drawable.befriend_more_nine_grid);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            this.listText1.setText(R.string.befriend_more_list_1);
            this.moreLayout.setVisibility(8);
        }
        this.listText1.setCompoundDrawables(drawable2, null, drawable, null);
    }

    /**
     * Refreshes the filter label from the cache each time the fragment is shown.
     */
    @Override
    protected void onShow() {
        super.onShow();
        setFilterStatus(SearchParamCache.getCache(App.getApp()).isFilterOn);
    }

    // Slides the bottom float view out; with delayShow it comes back after a delay.
    void hideBottomFloat(boolean z) {
        if (this.bottomFloatView != null) {
            if (z) {
                // Clearing pending messages first means repeated hides push the reappearance back
                // rather than stacking it; with the default 250 ms the float view returns 500 ms
                // after the last hide.
                this.hideHandler.removeMessages(0);
                this.hideHandler.sendEmptyMessageDelayed(0, (long) (this.animDuration * 2));
            }
            if (!this.bottomHidden) {
                this.bottomHidden = true;
                // Moving down by twice the view's height takes it fully off its resting place
                // below the list.
                this.bottomFloatView.animate().translationY((float) (this.bottomFloatView.getHeight() * 2)).setDuration(this.animDuration);
            }
        }
    }

    private class BefriendPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {
        public BefriendPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<BaseFragment> baseFragmentArrayList) {
            super(context, fragmentManager, baseFragmentArrayList);
        }
    }

    /**
     * Message 0 brings the float view back; the weak reference check skips it once the fragment is
     * no longer reachable.
     */
    private class HideHandler extends Handler {
        private WeakReference<BefriendFragment> fragmentRef;

        public HideHandler(BefriendFragment befriendFragment) {
            this.fragmentRef = new WeakReference<>(befriendFragment);
        }

        @Override
        public void handleMessage(Message message) {
            if (this.fragmentRef != null && this.fragmentRef.get() != null && message.what == 0) {
                BefriendFragment.this.showBottomFloat();
            }
        }
    }
}
