/*
 * Shows a user's little videos in a paged, pull-to-refresh list. requestData lazily builds the
 * loader and list manager, then asks for one page at the current offset. Pages return on the main
 * thread as UserLittleVideoListStatus events and go to the manager with the shared dynamicItems
 * list. LittleVideoLoadMoreListener calls loadMore on reset, which derives the next offset from
 * the items held, and onRefresh restarts at 0. LittleVideoScrollListener turns scroll idle and
 * drag into panel hide and show. Delete and notify events edit dynamicItems in place and redraw
 * it.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.UserLittleVideoListStatus;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserLittleVideoListFragment extends DynamicBaseFragment {
    private MyRecyclerView recyclerView;
    private DynamicListManager listAdapter;
    private ArrayList<DynamicItem> dynamicItems;
    private DynamicListLoader dataLoader;
    private EmptyStateAdapter loadMoreListener;
    private final int startIndex = 0;
    /**
     * Used for each request, for the page-count helper and for onLoadResult, so these all see the
     * same page size.
     */
    private final int pageSize = 100;
    /**
     * Reset to 0 by onRefresh, set by loadMore, and read by onDynamicListResult when the page
     * arrives.
     */
    private int offset = 0;
    private String extraParam; //此参数，是用来存储额外的参数的；
    private PullLayout pullLayout;
    private View rootView;


    @Override
    public void setExtra(String ext) {
        super.setExtra(ext);
        // Sent as the extra argument of every loadUserLittleVideos call; it has to be set before
        // onInitData sends the first one.
        extraParam = ext;
    }

    @Override
    protected void onSetLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_userdynamic);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    public void setRootView(View root) {
        super.setRootView(root);
        this.rootView = root;
    }

    /**
     * Runs its setup only once. dynamicItems is the one list shared by the manager, onLoadResult
     * and the event handlers, so it is edited in place and never swapped.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new DynamicListManager(getActivity());
            listAdapter.setListType(38);
            listAdapter.setItems(dynamicItems);
            listAdapter.setRecyclerView(recyclerView);
            listAdapter.setRootView(rootView);
            listAdapter.setLoadMoreEnabled(true);
            listAdapter.setHeaderAdapter(getLoadMoreListener());
            // Works only because requestData creates dataLoader before calling initAdapter; the
            // controller is set this one time.
            listAdapter.setController(dataLoader);
            listAdapter.initAdapters();
        }
    }

    /**
     * Computes offset from the current item count through the loader's helper and requests that
     * page; it does nothing until dataLoader exists.
     */
    final void loadMore() {
        if (dataLoader == null) {
            return;
        }
        offset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);

        requestData();
    }

    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            // One listener for the fragment's lifetime; its reset() leads back to loadMore.
            loadMoreListener = new LittleVideoLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {

        // Sends the first request, which also builds the loader and the list manager.
        requestData();

        // Binds the list to the pull layout now if a refresh was pending before the view existed.
        if (pendingRefresh) {
            bindPullableView();
        }
    }

    @Override
    public void bindPullableView() {
        super.bindPullableView();

        // Binding waits until both setPullLayout and onFindView have supplied their views.
        if (pullLayout != null && recyclerView != null) {
            pullLayout.setPullableView(recyclerView);
        }
    }

    @Override
    public void setPullLayout(PullLayout pullLayout) {
        super.setPullLayout(pullLayout);

        this.pullLayout = pullLayout;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        // Starts over at the first page; the result handler reads this offset.
        offset = 0;
        requestData();
    }

    private void requestData() {
        if (dataLoader == null) {
            // Uses the Application context, so getActivity() must be non-null when the first
            // request runs.
            dataLoader = new DynamicListLoader(getActivity().getApplication());
        }

        initAdapter();

        // Unlike the dynamic list, no load flag is sent here.
        dataLoader.loadUserLittleVideos(offset, pageSize, extraParam);
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        // Without a list view, scroll states are never forwarded to the panel callback.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new LittleVideoScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Subscribing comes before the view exists, so the handlers check viewCreated or the
        // list state.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserLittleVideoListStatus status) {
        // Pages that arrive before the view is created are dropped.
        if (!viewCreated) {
            return;
        }

        // Every UserLittleVideoListStatus is accepted, with no content-mode filter; the page goes
        // to the manager together with the shared list, its offset and pageSize.
        listAdapter.onLoadResult(pullLayout, dynamicItems, offset, pageSize, 0, status.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        // Nothing to remove before a page has been loaded.
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }

        for (DynamicItem dynamicItem : dynamicItems) {
            try {
                // A null id throws here; the catch skips that item and the loop continues.
                if (dynamicItem.id.equals(data.id)) {
                    // break follows the removal immediately, so the iterator is not advanced over
                    // the changed list.
                    dynamicItems.remove(dynamicItem);
                    listAdapter.refreshList();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }

        // Looks for the first item whose id equals data.dynamicId.
        for (DynamicItem dynamicItem : dynamicItems) {
            try {
                if (dynamicItem.id.equals(data.dynamicId)) {
                    // Both counts are parsed before either is written, so a non-numeric value
                    // leaves the item unchanged: comment_num "3" with data.comment_num 2 becomes
                    // "5".
                    int like = Integer.valueOf(dynamicItem.like_num);
                    int comment = Integer.valueOf(dynamicItem.comment_num);

                    dynamicItem.like_num = String.valueOf(like + data.like_num);
                    dynamicItem.comment_num = String.valueOf(comment + data.comment_num);
                    // Empty flag values in the event leave the item's current state in place.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        dynamicItem.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        dynamicItem.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        dynamicItem.is_buy = data.isbuy;
                    }
                    // Redraws once for the single changed item.
                    listAdapter.refreshList();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }
}
