/*
 * Shows a paged, pull-to-refresh list of dynamic items under a skill type strip and a tag bar.
 * When no tag or the "-1" tag is chosen, one advert is slotted into the first page. initData asks
 * for skill types and tags and resets paging. The advert is fetched once, and its result (or,
 * later, each reset) leads to requestDynamics. Results arrive as EventBus events on the main
 * thread, and only the reply to the newest outstanding request, for the tag still selected, is
 * bound into the shared dynamicItems list through DynamicListManager. Delete, count, follow and
 * new-item events edit or reload that same list.
 */
package com.bratetix.commonapp.module.skilluser;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.DynamicAdvStatus;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.skilluser.view.AllSkillTypeData;
import com.bratetix.commonapp.module.skilluser.view.SkillTypesView;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SkillUserDynamicActivity extends BaseMainWithTitleActivity implements AppBarLayout.OnOffsetChangedListener {

    private MainBottomView mainBottom;
    private MainBottomView_B mainBottomB;

    private SkillTypesView skillTypesView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    TagView tagView;
    private RelativeLayout rightLayout;
    private ImageView dynamicImage;

    /**
     * The same list instance is handed to dynamicListManager by setItems, so the event handlers
     * below change it in place and then only call refreshList.
     */
    private ArrayList<DynamicItem> dynamicItems;

    private DynamicListManager dynamicListManager;

    private DynamicListLoader dynamicListLoader;

    /**
     * Re-read from tagView before each request and compared with each result's tagid, so a reply
     * for a tag the user has since left is dropped.
     */
    private TagItem selectedTag;

    private SkillPresenter skillTypeLoader;

    private TagListManager dynamicTagLoader;

    private EmptyStateAdapter adapter;

    private AdvManager advLoader;

    private AdvResponse hotAdv;

    private AppBarLayout appBar;

    /**
     * Set to -1 when an advert item was inserted into the first page and to 0 otherwise. It is
     * only reassigned while offset is 0, so later pages keep the first page's value.
     */
    private int headerOffset = 0;

    private final int startIndex = 0;
    private final int pageSize = 10;
    /**
     * Paging offset sent with each request: 0 for a fresh load, and recomputed by loadMore from
     * the items already held.
     */
    private int offset = 0;

    /**
     * Incremented by every requestDynamics and decremented by every queryMode 0 result. A result
     * is bound only when it brings the count back to zero, so with two overlapping requests the
     * first reply is dropped and the second one used.
     */
    private long pendingRequests = 0;//表示是否同时存在多个请求

    /**
     * Creates the loader and list manager on first use, then asks for one page at the current
     * offset, filtered by the selected tag's id or by an empty id when no tag is chosen.
     */
    private void requestDynamics() {
        if (dynamicListLoader == null) {
            dynamicListLoader = new DynamicListLoader(getApplication());
        }
        // Must run after the loader is created above, because initManager passes dynamicListLoader
        // to the manager as its controller.
        initManager();

        if (tagView != null) {
            selectedTag = tagView.getSelectedTag();
        }
        if (selectedTag == null) {
            dynamicListLoader.loadAllList(offset, pageSize, "");
        } else {
            dynamicListLoader.loadAllList(offset, pageSize, selectedTag.id);
        }
        pendingRequests++;
    }

    private void loadTags() {
        if (dynamicTagLoader == null) {
            dynamicTagLoader = new TagListManager(getApplication());
        }
        dynamicTagLoader.loadDynamicTags(0);
    }

    /**
     * Starts over from the first page, but routes through loadAdv so that the very first load
     * waits for the advert answer.
     */
    final void resetAndReload() {
        offset = 0;
        loadAdv();
    }

    /**
     * Stops any fling first so leftover momentum does not carry the list away from position 0.
     * Does nothing while the list is empty.
     */
    final void scrollToTop() {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * The setup runs only once. List type 7 is passed as given, the tag bar serves as the empty
     * view, and the header adapter's reset() calls back into loadMore.
     */
    private void initManager() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicListManager == null) {
            dynamicListManager = new DynamicListManager(this);
            dynamicListManager.setListType(7);
            dynamicListManager.setItems(dynamicItems);
            dynamicListManager.setRecyclerView(recyclerView);
            if (tagView != null) {
                dynamicListManager.setEmptyView(tagView);
            }
            dynamicListManager.setHeaderAdapter(getAdapter());
            dynamicListManager.setController(dynamicListLoader);
            dynamicListManager.initAdapters();
        }
    }

    /**
     * Returns early until a first request has created the loader. Otherwise it derives the next
     * offset from the items held and the page size of 10, then requests that page.
     */
    final void loadMore() {
        if (dynamicListLoader == null) {
            return;
        }
        offset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestDynamics();
    }

    private EmptyStateAdapter getAdapter() {
        if (adapter == null) {
            adapter = new SkillUserDynamicLoader(this);
        }
        return adapter;
    }

    /**
     * On the first call only the advert is requested, and the list request waits for
     * onHotAdvResult. Once advLoader exists, each later call requests the list directly without
     * refetching the advert.
     */
    private void loadAdv() {
        if (advLoader != null) {
            requestDynamics();
        } else {
            if (advLoader == null) {
                advLoader = new AdvManager(getApplication());
            }
            advLoader.loadDynamicAdv();
        }
    }

    private void loadSkillTypes() {
        if (skillTypeLoader == null) {
            skillTypeLoader = new SkillPresenter(getApplication());
        }
        skillTypeLoader.loadAllSkillTypes();
        skillTypesView.setActivity(this);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mainBottom =findViewById(R.id.mainBottom);
        mainBottomB =findViewById(R.id.mainBottom_B);
        skillTypesView = findViewById(R.id.skillTypesView);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
        appBar = findViewById(R.id.appbar);
        tagView = findViewById(R.id.tagView);
        rightLayout = findViewById(R.id.rightRL);
        dynamicImage = findViewById(R.id.iv_dynamic);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        //底部
        if (mainBottom != null) {
            mainBottom.init(getApplication(), this);
            mainBottom.applyTabState(4);
        }

        if (mainBottomB != null) {
            mainBottomB.init(getApplication(), this);
            mainBottomB.applyTabState(4);
        }

        // The recycler view drives pull detection. Footer pulling starts disabled, and
        // onOffsetChanged later gates header pulling by the app bar position.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_skilluser_dynamic);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        //底部
        if (mainBottom != null) {
            mainBottom.setClickListeners();
        }

        if (mainBottomB != null) {
            mainBottomB.setClickListeners();
        }

        if (tagView != null) {
            tagView.setTagClickListener(new TagClickListener(this));
        }

        if (rightLayout != null) {
            rightLayout.setOnClickListener(this);
        }

        if (dynamicImage != null) {
            dynamicImage.setOnClickListener(this);
        }


        appBar.addOnOffsetChangedListener(this);
        pullLayout.setPullListener(new PullRefreshListener(this));
    }

    /**
     * The tag result calls resetAndReload again, and the advert result also requests the list, so
     * several list requests can be in flight at once. pendingRequests decides which reply counts.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        loadSkillTypes();
        loadTags();
        resetAndReload();
    }

    @Override
    protected void onActivityResume() {
        super.onActivityResume();
        MessageController.queryUnRead();
    }

    /**
     * A newly added item is not merged locally. Instead the feed jumps to the top and reloads from
     * offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        resetAndReload();
    }

    /**
     * super.onClick runs for every click before these two PageRouter targets are opened, both with
     * no extras.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_dynamic:
                PageRouter.getActivity("HOMETOPRIGHTACTIVITY").startActivity(this, null);
                break;
            case R.id.rightRL:
                PageRouter.getActivity("PLUSFUNCTIONACTIVITY").startActivity(this, null);
                break;
        }
    }

    /**
     * Removes the first item whose id matches and stops at once. Returning right after remove
     * keeps the for-each iterator from continuing over a modified list, which would throw
     * ConcurrentModificationException. Items with a null id throw inside the try and are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {

        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        for (DynamicItem item : dynamicItems) {
            try {
                if (item.id.equals(data.id)) {
                    dynamicItems.remove(item);
                    dynamicListManager.refreshList();
                    pullLayout.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {

            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Results of other query modes are filtered out before pendingRequests is touched, so they
        // cannot unbalance the counter.
        if (status.queryMode != 0) {
            return;
        }
        pendingRequests--;
        if (pendingRequests != 0) {
            return;//表示后面还有请求需要处理，不使用当前的结果
        }
        // Only applies when a tag is chosen; with no tag the request went out with an empty id and
        // any reply is accepted here.
        if (selectedTag != null && !status.tagid.equals(selectedTag.id)) {
            return;
        }
        ArrayList<DynamicItem> list = status.list;
        // The advert is placed only on the first page, when hotAdv is present and no tag or the
        // "-1" tag is selected. It goes at index 1, so a reply [A, B, C] becomes [A, ad, B, C],
        // and an empty or null reply becomes just [ad].
        if (offset == 0) {
            boolean showDynamicAdv = false;
            if (hotAdv != null) {
                if (selectedTag == null) {
                    showDynamicAdv = true;
                } else if ("-1".equals(selectedTag.id)) {
                    showDynamicAdv = true;
                }
            }

            if (showDynamicAdv) {
                DynamicItem advitem = new DynamicItem();
                advitem.adv = hotAdv;
                advitem.advHelper = advLoader;
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.size() == 0) {
                    list.add(advitem);
                } else {
                    list.add(1, advitem);
                }
                headerOffset = -1;
            } else {
                headerOffset = 0;
            }
        }
        // Binding is delegated with the paging values and headerOffset. How list is combined with
        // dynamicItems is decided inside DynamicListManager.
        dynamicListManager.bindPullPageWithOffset(pullLayout, dynamicItems, offset, pageSize, startIndex, list, headerOffset);
    }

    /**
     * Counts are stored as strings, so each is parsed, shifted by the event's delta and written
     * back. For example, like_num "5" with delta 1 and comment_num "2" with delta 0 become "6" and
     * "2". If either count fails to parse, the exception is caught before any field is written,
     * leaving that item unchanged. Flag fields are overwritten only when the event carries a
     * non-empty value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {

        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }

        for (DynamicItem item : dynamicItems) {
            try {
                if (item.id.equals(data.dynamicId)) {
                    int like_num = Integer.valueOf(item.like_num);
                    int comment_num = Integer.valueOf(item.comment_num);
                    like_num += data.like_num;
                    comment_num += data.comment_num;
                    item.like_num = like_num + "";
                    item.comment_num = comment_num + "";
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    dynamicListManager.refreshList();
                    return;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Unlike delete and notify, this updates every item by the followed user, not just the first,
     * then refreshes once. Items without a user throw inside the try and are skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        boolean refresh = false;
        for (DynamicItem item : dynamicItems) {
            try {
                if (item.user.id.equals(data.userid)) {
                    refresh = true;
                    item.user.is_follow = data.isfollow;
                }
            } catch (Exception e) {

            }
        }
        if (refresh) {
            dynamicListManager.refreshList();
        }
    }

    /**
     * Once hotAdv holds an advert, later results return without requesting again. Until then, each
     * result stores its advert and triggers a list request. The stored advert is reused on every
     * later first-page load.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(DynamicAdvStatus status) {
        if (hotAdv != null) {
            return;
        }
        hotAdv = status.advResponse;

        requestDynamics();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        pullLayout.setCanPullHead(verticalOffset == 0);//滑到顶部时才允许刷新
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkillResult(AllSkillTypeData data) {
        skillTypesView.setData(data.list);
    }

    /**
     * Only mode 0 tag lists are shown. The tags are laid out against the screen width, and the
     * list reloads from the first page, so requestDynamics reads the selected tag afresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        if (status.dynamicContentMode != 0) {
            return;
        }
        if (tagView != null) {
            tagView.setTags(DisplayUtil.getDisplayMetrics(this).widthPixels, status.tags);
        }
        resetAndReload();
    }

    /**
     * Only scrolls to the top for items of type "dynamic"; it does not reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if ("dynamic".equals(data.item.type)) {
            scrollToTop();
        }
    }

    /**
     * Both bottom bar variants are updated. Each is null-checked because findViews may not find it
     * in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (mainBottom != null) {
            mainBottom.setMsgUnRead(data.unread);
        }
        if (mainBottomB != null) {
            mainBottomB.setMsgUnRead(data.unread);
        }
    }
}
