/*
 * Shows a skill user list with hot and new tabs under a collapsing app bar that also hosts a skill
 * type strip. Selecting a tab, or the first initData call, resets paging and asks SkillUserLoader
 * for a page. Results arrive on the main thread as EventBus events and go to
 * SkillUserListController, which merges them into skillUsers and picks the adapter. The tab
 * handlers, the retry path and the result handler all share page, currentTab and skillUsers, so a
 * result is applied only while its type still matches currentTab.
 */
package com.bratetix.commonapp.module.skilluser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListCallback;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.pojo.user.skill.SkillUserItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillUserMainFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener, HotListCallback {
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    private AppBarLayout appBar;
    private SkillTypesView skillTypesView;
    private TextView hotTab;
    private TextView newTab;
    private ImageView hotUnderline;
    private ImageView newUnderline;
    private SkillUserListController listController;
    private SkillPresenter skillTypeLoader;
    private EmptyStateAdapter retryListener;
    private ArrayList<SkillUserItem> skillUsers;
    private SkillUserLoader skillUserLoader;

    /**
     * Compared with SkillUserListData.type, for which the loader uses 0 for hot and 1 for new.
     */
    private int currentTab = 0; // 0=热门, 1=最新

    private final int startPage = 0;
    /**
     * Sent as num, and also the divisor for page counting and the more-pages check.
     */
    private final int pageSize = 100;
    private int page = 0;

    /**
     * Passed as the size offset for page math; this class only ever sets it to 0.
     */
    private int listOffset = 0;

    private void showHotUnderline() {
        hotUnderline.setVisibility(View.VISIBLE);
        newUnderline.setVisibility(View.INVISIBLE);
    }

    private void showNewUnderline() {
        newUnderline.setVisibility(View.VISIBLE);
        hotUnderline.setVisibility(View.INVISIBLE);
    }

    /**
     * Resets and reloads even when the hot tab is already selected.
     */
    private void selectHotTab() {
        scrollToTop();
        hotTab.setSelected(true);
        newTab.setSelected(false);
        showHotUnderline();
        currentTab = 0;
        resetPaging();
    }

    private void selectNewTab() {
        scrollToTop();
        hotTab.setSelected(false);
        newTab.setSelected(true);
        showNewUnderline();
        currentTab = 1;
        resetPaging();
    }

    /**
     * Built once, on the first loadPage. The app bar serves as the empty view, and the same
     * skillUsers list is both the controller's data and the target for results.
     */
    private void initController() {
        if (skillUsers == null) {
            skillUsers = new ArrayList<>();
        }
        if (listController == null) {
            listController = new SkillUserListController(getActivity());
            listController.setLayoutType(51);
            listController.setSkillUsers(skillUsers);
            listController.setRecyclerView(recyclerView);
            listController.setEmptyView(appBar);
            listController.setRetryListener(getRetryListener());
            listController.initAdapters();
        }
    }

    private EmptyStateAdapter getRetryListener() {
        if (retryListener == null) {
            retryListener = new SkillUserFragmentRetryListener(this);
        }
        return retryListener;
    }

    /**
     * 重试加载当前页（EmptyStateAdapter 回调入口）
     */
    final void retryLoad() {
        // Nothing has been requested yet, so there is no page to retry.
        if (skillUserLoader == null) {
            return;
        }
        // Derives the page from what is already loaded: 100 items, or 101 with the null marker,
        // give page 1 for pageSize 100.
        page = SkillUserLoader.countPagesWithOffset(skillUsers, pageSize, listOffset);
        loadPage();
    }

    private void initSkillTypes() {
        if (skillTypeLoader == null) {
            skillTypeLoader = new SkillPresenter(getActivity().getApplication());
        }
        skillTypeLoader.loadAllSkillTypes();
        skillTypesView.setActivity(getActivity());
    }

    private void loadPage() {
        // Creates the controller before any request, so onHotLiveResult can use it when the result
        // event arrives. A tab value other than 0 or 1 sends nothing.
        initController();
        if (skillUserLoader == null) {
            skillUserLoader = new SkillUserLoader(getActivity().getApplication());
        }
        if (currentTab == 0) {
            skillUserLoader.loadHotList(page, pageSize);
        } else if (currentTab == 1) {
            skillUserLoader.loadNewList(page, pageSize);
        }
    }

    /**
     * 重置分页并加载第一页
     */
    final void resetAndLoad() {
        resetPaging();
    }

    private void resetPaging() {
        // Returning to startPage makes the next result clear skillUsers instead of appending to
        // it.
        page = startPage;
        listOffset = 0;
        loadPage();
    }

    private void scrollToTop() {
        // Skips when nothing is shown or the view is not yet found; stopScroll halts a running
        // fling before the jump.
        if (!ListUtil.isEmptyOrNull(skillUsers) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    protected void initData(Bundle arg) {
        initSkillTypes();
        resetAndLoad();
    }

    @Override
    protected void findViews(Bundle arg) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        appBar = (AppBarLayout) findView(R.id.appbar);
        skillTypesView = (SkillTypesView) findView(R.id.skillTypesView);
        hotTab = (TextView) findView(R.id.tv_hot);
        newTab = (TextView) findView(R.id.tv_new);
        hotUnderline = (ImageView) findView(R.id.iv_underline_hot);
        newUnderline = (ImageView) findView(R.id.iv_underline_new);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle arg) {
        super.initViews(arg);
        pullLayout.setPullableView(recyclerView);
        // Pulling the foot to load more stays off until a page result turns it on.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150.0F);

        // Matches the initial currentTab of 0.
        hotTab.setSelected(true);
        showHotUnderline();
    }

    @Override
    protected void setLayout(Bundle arg) {
        setContentView(R.layout.fragment_skilluser_main);
    }

    @Override
    protected void initListeners(Bundle arg) {
        super.initListeners(arg);
        pullLayout.setPullListener(new SkillUserPullListener(this));
        appBar.addOnOffsetChangedListener(this);
        hotTab.setOnClickListener(this);
        newTab.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_hot) {
            selectHotTab();
        } else if (id == R.id.tv_new) {
            selectNewTab();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and kept until onDestroy, so result events can arrive
        // whenever the fragment exists.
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
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(SkillUserListData data) {
        // Drops results for the other tab, such as a late hot page after switching to new, as well
        // as any near list with type 2.
        if (currentTab != data.type) {
            return;
        }
        // Uses the page value current when the event arrives to decide between replacing and
        // appending.
        listController.applyPageResult(pullLayout, skillUsers, page, pageSize, startPage, data.list, listOffset);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Pulling the head to refresh is allowed only while the app bar is fully expanded, at
        // offset 0.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        // Fills the skill type strip from any AllSkillTypeData event posted on the bus.
        skillTypesView.setData(data.list);
    }

    @Override
    protected void release() {
        super.release();
    }
}
