/*
 * Shows the hot live list with optional tag views above it, loading lives in pages of 100 through
 * a LiveListLoader and tags through a TagListManager. Both loaders are tagged with this fragment's
 * hashCode(). The EventBus handlers for HotLiveStatus and HotTagStatus compare that value so that
 * only this instance's results are kept. A reload requests tags first: if the TagView says lives
 * wait for tags, the live request is made from onHotTagsResult, otherwise it goes out at once.
 * Which live request is sent depends on whether the TagView filters by tag and has a tag selected.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.livelist.hot.HotLiveStatus;
import com.bratetix.commonapp.module.taglist.TagListManager;
import com.bratetix.commonapp.module.taglist.hottag.HotTagStatus;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonapp.widget.view.live.tagview.TagView;
import com.bratetix.commonapp.widget.view.live.tagview_a.TagView_A;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HotOnlyFragment extends BaseFragment implements HotListCallback {

    /**
     * Page counter passed to countPagesWithOffset and to the controller; resetPaging sets it back
     * to 0.
     */
    private int pageIndex = 0;
    private final int startOffset = 0;
    /**
     * Number of items asked for per request, also handed to countPagesWithOffset and the
     * controller.
     */
    private final int pageSize = 100;
    /**
     * Start of the next request: 0 after resetPaging, otherwise derived by countPagesWithOffset
     * from the loaded list.
     */
    private int offset = 0;
    private ArrayList<LiveItem> ds_rege;
    private LiveListLoader loader_rege;
    private HotListController adapter;
    private PullLayout pullLayout;
    /**
     * Package-private so the tag-select listener can scroll it to the top.
     */
    MyRecyclerView recyclerView;
    /**
     * Null when the layout has no R.id.tagView; each use in this fragment checks for that.
     */
    TagView tagView;
    /**
     * Last tag list received while tagViewA exists; the TagView_A click listener sends it as
     * "TAGLIST".
     */
    ArrayList<TagItem> tagItems;
    /**
     * Created on the first loadTags that has a tag view, then reused for later tag requests.
     */
    private TagListManager hotTagLoader;
    private TagView_A tagViewA;
    /**
     * Created once and reused for every controller.
     */
    private EmptyStateAdapter emptyStateAdapter;


    @Override
    protected void onFirstShow(Bundle savedInstanceState) {
        // Loads tags and, depending on the TagView, the first page of lives.
        reload();
    }

    @Override
    public void resetFragment() {
        super.resetFragment();
    }

    private void ensureAdapter() {
        // ds_rege is not cleared in onDestroyView, so a controller that is built again later is
        // handed the items already loaded.
        if (ds_rege == null) {
            ds_rege = new ArrayList<LiveItem>();
        }
        // onDestroyView nulls the controller, so the next loadData builds a new one bound to the
        // current recyclerView.
        if (adapter == null) {
            adapter = new HotListController(getActivity());
            adapter.setLiveType(0);
            adapter.setLiveItems(ds_rege);
            adapter.setRecyclerView(recyclerView);
            // Its reset goes to refreshData, which continues from the current offset.
            adapter.setEmptyClickListener(getEmptyStateAdapter());
            adapter.initAdapters();
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
        tagView = (TagView) findView(R.id.tagView);
        tagViewA = (TagView_A) findView(R.id.tagview_a);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_hotonly);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        pullLayout.setPullListener(new HotOnlyPullListener(this));
        // Tag listeners are attached only for the tag views present in the layout.
        if (tagView != null) {
            tagView.setTagClickListener(new HotOnlyTagSelectListener(this));
        }

        if (tagViewA != null) {
            tagViewA.setListener(new HotOnlyTagAClickListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // searchLL opens the user search page; iv_hot_mode calls toggleGridMode on the controller
        // and is ignored before the controller exists.
        if (id == R.id.searchLL) {
            PageRouter.getActivity("SEARCHUSERACTIVITY").startActivity(getActivity(), null);
        } else if (id == R.id.iv_hot_mode) {
            if (adapter != null) {
                adapter.toggleGridMode();
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the live and tag
        // handlers can fire while views or the controller are missing; each handler checks for
        // that.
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
        // Without a loader, refreshData does nothing until loadData creates one; without a
        // controller, live results are ignored.
        if (loader_rege != null) {
            loader_rege = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(HotLiveStatus hotLiveStatus) {
        // Every registered instance receives the same HotLiveStatus event, so this check keeps
        // other fragments' results out.
        if (hotLiveStatus.hashCode != hashCode()) {//不是本实例发起的请求
            return;
        }
        if (adapter == null) {
            return;
        }
        // The controller gets the shared ds_rege list plus the offset and page values current at
        // delivery.
        adapter.loadData(pullLayout, ds_rege, offset, pageSize, startOffset, hotLiveStatus.livelist, pageIndex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotTagsResult(HotTagStatus status) {
        // Tag results are filtered the same way, against the tag type that loadTags set from
        // hashCode().
        if (status.hashCode != hashCode()) {//不是本实例发起的请求
            return;
        }
        if (tagView != null) {
            tagView.setActivity(getActivity());
            // The TagView lays out its tags against the full screen width in pixels.
            tagView.setTags(DisplayUtil.getDisplayMetrics(getActivity()).widthPixels, status.tags);
            // reload skipped the live request in this case, so the first page is requested only
            // here, once the tags are set.
            if (tagView.isLoadAfterTags()) {
                resetAndLoad();
            }
        }
        if (tagViewA != null) {
            // Kept for the TagView_A click listener, which sends it along with the clicked tag.
            tagItems = status.tags;
            tagViewA.setData(tagItems);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData itemSelectData) {//选中首页的列表文字
        HomeTopItem item = itemSelectData.item;
        if (item == null) {
            return;
        }
        // Only the top tab whose type is "hot_only" belongs to this list.
        if (!"hot_only".equals(item.type)) {
            return;
        }
        // Jumps to the top only when there are items and the view exists; stopScroll halts any
        // fling first.
        if (!ListUtil.isEmptyOrNull(ds_rege) && recyclerView != null) {
            recyclerView.stopScroll();
            recyclerView.scrollToPosition(0);
        }
    }

    private EmptyStateAdapter getEmptyStateAdapter() {
        if (emptyStateAdapter == null) {
            emptyStateAdapter = new HotOnlyRefreshCallback(this);
        }
        return emptyStateAdapter;
    }


    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
    }


    /**
     * 加载标签，并按需重新加载直播列表
     */
    final void reload() {
        // Tags are requested first. For example, with a TagView whose isLoadAfterTags is true,
        // nothing else happens here, and the list starts when onHotTagsResult calls resetAndLoad.
        // Without a TagView nothing waits on tags, so the list is requested at once.
        loadTags();
        if (tagView != null) {
            if (!tagView.isLoadAfterTags()) {
                resetAndLoad();
            }
        } else {
            resetAndLoad();
        }
    }

    /**
     * 继续加载直播列表
     */
    final void refreshData() {
        // There is no loader before the first loadData, so load-more pulls and the empty-state
        // reset do nothing until then.
        if (loader_rege == null) {
            return;
        }
        // The next offset comes from countPagesWithOffset, using the loaded items, pageSize and
        // pageIndex.
        offset = LiveListLoader.countPagesWithOffset(ds_rege, pageSize, pageIndex);
        loadData();
    }

    private void loadData() {
        // The controller must exist before any request, since results are dropped while it is
        // null.
        ensureAdapter();
        if (loader_rege == null) {
            loader_rege = new LiveListLoader(getActivity().getApplication());
            // The tag equals hashCode(), which onHotLiveResult compares with the event's hashCode.
            loader_rege.setRequestTag(hashCode());
        }
        // With a TagView that filters by tag, a request is made only when a tag is selected.
        // Otherwise, the plain hot list is requested.
        if (tagView != null) {
            if (tagView.isFilterByTag()) {
                // With filtering on and no tag selected, nothing is sent, so no result event
                // follows this call.
                if (tagView.getSelectedTag() != null) {
                    loader_rege.loadAnchorTagLive(offset, pageSize, tagView.getSelectedTag().id);
                }
            } else {
                loader_rege.loadHotLive(offset, pageSize);
            }
        } else {
            loader_rege.loadHotLive(offset, pageSize);
        }
    }

    private void loadTags() {
        // With neither tag view, no tag request is made and no tag result will arrive.
        if (tagView == null && tagViewA == null) {
            return;
        }
        if (hotTagLoader == null) {
            hotTagLoader = new TagListManager(getActivity().getApplication());
            // setTagType receives hashCode(), the value onHotTagsResult compares with the event's
            // hashCode.
            hotTagLoader.setTagType(hashCode());
        }
        if (tagView != null) {
            // The TagView decides between anchor tags and hot tags.
            if (tagView.useAnchorTags()) {
                hotTagLoader.loadAnchorTags();
            } else {
                hotTagLoader.loadHotTags();
            }
        }

        // TagView_A always asks for hot tags, so when both views exist two tag requests go out.
        if (tagViewA != null) {
            hotTagLoader.loadHotTags();
        }
    }

    /**
     * 重置分页并加载
     */
    final void resetAndLoad() {
        // Paging is reset before loadData so the request is sent with offset 0.
        resetPaging();
        loadData();
    }

    /**
     * 重置分页
     */
    private void resetPaging() {
        offset = 0;
        pageIndex = 0;
    }
}
