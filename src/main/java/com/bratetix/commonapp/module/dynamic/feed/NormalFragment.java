/*
 * Shows a paged feed of posts filtered by the tag selected in whichever tag bar the layout holds,
 * and keeps it in step with EventBus events. loadData asks TagListManager for tags first;
 * onTagListResult fills the bar and calls loadDynamicList, which resets offset and goes through
 * requestList, the lazy initList and the overridable requestPage. Results come back as
 * AllDyanmicListStatus events and go to DynamicListManager with items and the current offset.
 * Subclasses change the feed only through getQueryMode and requestPage.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.widget.view.dynamic.dynamictagview.TagView;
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
 * The newest posts of every kind, filtered by the tag chosen in the tag bar (or the category bar);
 * PicFragment shows only the picture posts.
 */
public class NormalFragment extends BaseFragment {
    /**
     * Page size sent with every request and given to getDynamicPageCount when the next offset is
     * derived.
     */
    private final int pageSize = 100;
    private final int startOffset = 0;
    /**
     * Set back to startOffset by loadDynamicList and recomputed from the held items by loadMore;
     * onDynamicListResult passes it to bindPullPage along with startOffset.
     */
    private int offset = startOffset;

    PullLayout pullLayout;
    MyRecyclerView recyclerView;
    TagView tagView;
    TagView cateTagView;
    /**
     * Given to listManager via setItems and to bindPullPage; the delete and notify handlers edit
     * it in place and then call refreshList.
     */
    private ArrayList<DynamicItem> items;
    private DynamicListManager listManager;
    private DynamicListLoader loader;
    private TagListManager tagLoader;
    private EmptyStateAdapter loadMoreListener;

    /**
     * Query mode of the results this feed takes (see DynamicListLoader).
     */
    protected int getQueryMode() {
        return 0;
    }

    /**
     * Hook that PicFragment overrides; here the request goes to loadAllList with the selected tag
     * id.
     */
    protected void requestPage(DynamicListLoader loader, int offset, int pageSize, String tagid) {
        loader.loadAllList(offset, pageSize, tagid);
    }

    /**
     * Selects the tag in the tag bar, goes back to the top and reloads the first page.
     */
    static void handleTagClick(NormalFragment owner, TagItem tagItem) {
        // Selecting first matters: loadDynamicList reads the tag id through getSelectedTagId, so
        // the request asks for the tag just clicked.
        owner.tagView.setSelectedTag(tagItem);
        owner.recyclerView.stopScroll();
        owner.recyclerView.scrollToPosition(0);
        owner.loadDynamicList();
    }

    /**
     * Prefers tagView and falls back to cateTagView; null when the layout has neither, and then
     * loadData skips the tag request.
     */
    private TagView getTagBar() {
        return tagView != null ? tagView : cateTagView;
    }

    private String getSelectedTagId() {
        TagView bar = getTagBar();
        if (bar == null || bar.getSelectedTag() == null) {
            return "";
        }
        return bar.getSelectedTag().id;
    }

    /**
     * Creates each collaborator only once, so requestList can call it on every load; the manager
     * gets items, recyclerView, the load-more adapter and loader before initAdapters runs.
     */
    private void initList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (loader == null) {
            loader = new DynamicListLoader(getActivity().getApplication());
        }
        if (listManager == null) {
            listManager = new DynamicListManager(getActivity());
            listManager.setListType(7);
            listManager.setItems(items);
            listManager.setRecyclerView(recyclerView);
            listManager.setHeaderAdapter(getLoadMoreListener());
            listManager.setController(loader);
            listManager.initAdapters();
        }
    }

    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new NormalLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    /**
     * Loads the first page for the selected tag.
     */
    final void loadDynamicList() {
        offset = startOffset;
        requestList();
    }

    final void loadMore() {
        // loader exists only after requestList has run once, so a load-more before the first load
        // does nothing.
        if (loader == null) {
            return;
        }
        // The next offset is derived from the items held and the page size, not by adding pageSize
        // to the old offset.
        offset = DynamicListLoader.getDynamicPageCount(items, pageSize);
        requestList();
    }

    private void requestList() {
        initList();
        requestPage(loader, offset, pageSize, getSelectedTagId());
    }

    /**
     * Redraws the list from the items held.
     */
    final void refreshList() {
        if (listManager != null) {
            listManager.refreshList();
        }
    }

    /**
     * The page came to the front: it loads when it has nothing yet.
     */
    public void notifyPageStart() {
        // Only loads when nothing is held and the views were found, so coming back to a filled
        // page does not reload it.
        if (ListUtil.isEmptyOrNull(items) && recyclerView != null) {
            loadDynamicList();
        }
    }

    public void notifyPageEnd() {
        if (recyclerView != null) {
            recyclerView.stopScroll();
        }
    }

    public void notifyPageStop() {
        notifyPageEnd();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_dynamic_normal);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        tagView = (TagView) findView(R.id.tagView);
        cateTagView = (TagView) findView(R.id.tagView_B);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // Pull from the foot is turned off here; NormalLoadMoreListener's reset also calls
        // loadMore.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        pullLayout.setPullListener(new NormalPullListener(this));
        if (tagView != null) {
            tagView.setTagClickListener(new DynamicTagClickListener2(this));
        }
        if (cateTagView != null) {
            cateTagView.setTagClickListener(new DynamicTagSaveListener(this));
        }
    }

    /**
     * The tags come first; their result loads the list.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        // Without a bar there is no tag to wait for, so the first page loads at once; otherwise
        // the list loads from onTagListResult.
        if (getTagBar() == null) {
            loadDynamicList();
            return;
        }
        if (tagLoader == null) {
            tagLoader = new TagListManager(getActivity().getApplication());
        }
        tagLoader.loadDynamicTags(getQueryMode());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the fragment's whole life and unregistered in onDestroy, so the
        // subscribers below get events even while the page is not shown.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus data) {
        // NormalFragment and PicFragment both subscribe, so the query mode tells which of them
        // asked for these tags.
        if (data.dynamicContentMode != getQueryMode()) {
            return;
        }
        TagView bar = getTagBar();
        if (bar != null) {
            bar.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, data.tags);
        }
        loadDynamicList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(AllDyanmicListStatus status) {
        // Also drops results that arrive before initList has made the manager.
        if (status.queryMode != getQueryMode() || listManager == null) {
            return;
        }
        listManager.bindPullPage(pullLayout, items, offset, pageSize, startOffset, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        if (recyclerView != null) {
            loadDynamicList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        // Only the first item with a matching id is removed; returning right after remove also
        // stops the for-each from going on over a changed list, which would throw
        // ConcurrentModificationException.
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (DynamicItem item : items) {
            if (item != null && data.id != null && data.id.equals(item.id)) {
                items.remove(item);
                refreshList();
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(items)) {
            return;
        }
        for (DynamicItem item : items) {
            // Any exception for an item, such as a null id or a count that is not a number, is
            // caught and the loop moves on to the next item.
            try {
                // Counts are kept as strings: like_num "12" with a delta of 1 becomes "13"; the
                // flags are copied only when the event carries a non-empty value.
                if (item.id.equals(data.dynamicId)) {
                    item.like_num = String.valueOf(Integer.valueOf(item.like_num) + data.like_num);
                    item.comment_num = String.valueOf(Integer.valueOf(item.comment_num) + data.comment_num);
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    refreshList();
                    return;
                }
            } catch (Exception e) {
            }
        }
    }
}
