/*
 * Shows a little-video feed with an optional tag bar and a pull-to-refresh RecyclerView, following
 * the same request and event flow as DynamicFragment but with no banner or app bar. loadData
 * either loads tags first, letting onTagListResult fill the bar and call refreshList, or calls
 * refreshList directly when there is no tag bar. requestDynamicList sends pageIndex through
 * DynamicListLoader.loadLittleVideoList, and LittleVideoListStatus replies are bound into
 * dynamicItems by DynamicListManager. EventBus handlers for added, deleted, count-changed and
 * follow events edit dynamicItems in place and refresh the adapter, and the registration lasts
 * from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.feed;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.LittleVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.HotListCallback;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.dynamictag.DynamicTagStatus;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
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

public class LittleVideoListFragment extends BaseFragment implements HotListCallback {
    private final int startIndex = 0;
    private final int pageSize = 100;
    /**
     * Page state works as in DynamicFragment: refreshList sets pageIndex to 0, loadMore derives it
     * from dynamicItems, and onDynamicListResult passes on the value current when a reply arrives.
     */
    private int pageIndex = 0;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    /**
     * May be null when the layout has no tag bar; loadData then skips the tag request and loads
     * the feed directly.
     */
    TagView tagView;

    private DynamicListManager dynamicListHelper;
    /**
     * Kept across onDestroyView, so a manager rebuilt by initAdapter is handed the same list
     * object.
     */
    private ArrayList<DynamicItem> dynamicItems;

    private DynamicListLoader dynamicLoader;
    private TagListManager tagListLoader;

    private EmptyStateAdapter adapterListener;


    /**
     * Builds the manager at most once per view. Unlike DynamicFragment, tagView is passed to
     * setEmptyView even when it is null. requestDynamicList creates dynamicLoader before calling
     * this, so the controller is set.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicListHelper == null) {
            dynamicListHelper = new DynamicListManager(getActivity());
            dynamicListHelper.setListType(8);
            dynamicListHelper.setItems(dynamicItems);
            dynamicListHelper.setRecyclerView(recyclerView);
            dynamicListHelper.setEmptyView(tagView);
            dynamicListHelper.setHeaderAdapter(getAdapterListener());
            dynamicListHelper.setController(dynamicLoader);
            dynamicListHelper.initAdapters();
        }
    }

    /**
     * Returns when no request has been made yet; otherwise the page index is derived from the
     * items currently held and the next page is requested.
     */
    final void loadMore() {
        if (dynamicLoader == null) {
            return;
        }
        pageIndex = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestDynamicList();
    }

    /**
     * Lazily creates the LittleVideoAdapterListener that is given to the manager as header
     * adapter.
     */
    private EmptyStateAdapter getAdapterListener() {
        if (adapterListener == null) {
            adapterListener = new LittleVideoAdapterListener(this);
        }
        return adapterListener;
    }

    private void requestDynamicList() {
        if (dynamicLoader == null) {
            dynamicLoader = new DynamicListLoader(getActivity().getApplication());
        }
        initAdapter();
        // Uses the selected tag's id when a tag bar exists and has a selection. Otherwise an empty
        // id is sent, which is always the case when the layout has no tag bar.
        if (tagView != null && tagView.getSelectedTag() != null) {
            dynamicLoader.loadLittleVideoList(pageIndex, pageSize, tagView.getSelectedTag().id);
        } else {
            dynamicLoader.loadLittleVideoList(pageIndex, pageSize, "");
        }
    }

    /**
     * Requests the default tag list; onTagListResult applies the reply without checking its mode.
     */
    private void requestTagList() {
        if (tagListLoader == null) {
            tagListLoader = new TagListManager(getActivity().getApplication());
        }
        tagListLoader.loadDynamicTagsDefault();
    }

    /**
     * Restarts from page 0, with no banner retry as in DynamicFragment.
     */
    final void refreshList() {
        pageIndex = 0;
        requestDynamicList();
    }

    /**
     * Does nothing while the list is empty or the RecyclerView is missing.
     */
    final void scrollToTop() {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            if (recyclerView != null) {
                recyclerView.stopScroll();
                recyclerView.scrollToPosition(0);
            }
        }
    }

    @Override
    public void onHide() {
        super.onHide();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tagView = (TagView) findView(R.id.tagView);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Footer pulling starts disabled, and onDeleteDynamic disables it again. pullLayout must
        // exist because it is used without a check.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setContent(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_little_video);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        // Only the tag bar and the pull layout get listeners; with no app bar, nothing in this
        // class toggles header pulling.
        if (tagView != null) {
            tagView.setTagClickListener(new LittleVideoTagListener(this));
        }
        pullLayout.setPullListener(new LittleVideoPullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.id.equals(data.id)) {
                        // The break right after remove is required, since the for-each iterator
                        // would throw ConcurrentModificationException on its next step. Only the
                        // first matching item is removed.
                        dynamicItems.remove(item);
                        if (dynamicListHelper != null) {
                            dynamicListHelper.refreshList();
                        }
                        pullLayout.setCanPullFoot(false);
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration outlives the view, so handlers may run after onDestroyView has cleared the
        // helper.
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
        // dynamicItems and dynamicLoader survive, and initAdapter rebuilds the manager on the next
        // request.
        if (tagListLoader != null) {
            tagListLoader = null;
        }
        if (dynamicListHelper != null) {
            dynamicListHelper = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(LittleVideoListStatus status) {
        // The helper is only created by initAdapter and is null once the view has been destroyed.
        if (dynamicListHelper == null) {
            return;
        }
        dynamicListHelper.bindPullPage(pullLayout, dynamicItems, pageIndex, pageSize, startIndex, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    if (item.id.equals(data.dynamicId)) {
                        // Adds the event's counts to the parsed string counts, so a comment_num of
                        // "3" plus 2 gives "5". A non-numeric count throws before anything is
                        // written, is swallowed, and the item stays unchanged.
                        int like_num = Integer.valueOf(item.like_num);
                        int comment_num = Integer.valueOf(item.comment_num);
                        item.like_num = String.valueOf(like_num + data.like_num);
                        item.comment_num = String.valueOf(comment_num + data.comment_num);
                        // Flags change only when the event carries a non-empty value.
                        if (!StringUtil.isEmptyOrNull(data.islike)) {
                            item.iszan = data.islike;
                        }
                        if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                            item.is_collect = data.iscollect;
                        }
                        if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                            item.is_buy = data.isbuy;
                        }
                        dynamicListHelper.refreshList();
                        break;
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        boolean change = false;
        if (!ListUtil.isEmptyOrNull(dynamicItems)) {
            for (DynamicItem item : dynamicItems) {
                try {
                    // Every item by that user is updated, with no break, and a single refresh
                    // follows if any item matched.
                    if (item.user.id.equals(data.userid)) {
                        item.user.is_follow = data.isfollow;
                        change = true;
                    }
                } catch (Exception e) {
                }
            }

            if (change && dynamicListHelper != null) {
                dynamicListHelper.refreshList();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagListResult(DynamicTagStatus status) {
        // Without a tag bar the reply is ignored and no refresh starts here. With a tag bar, every
        // DynamicTagStatus is applied whatever its mode, and the feed restarts from page 0.
        if (tagView == null) {
            return;
        }
        tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if ("dynamic".equals(data.item.type)) { //动态点击，回到顶部
            scrollToTop();
        }
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        // With no tag bar there is nothing to wait for, so the feed loads at once. Otherwise the
        // tag request goes first, and onTagListResult starts the feed once the tags are in place.
        if (tagView == null) {
            refreshList();
        } else {
            requestTagList();
        }
    }

}
