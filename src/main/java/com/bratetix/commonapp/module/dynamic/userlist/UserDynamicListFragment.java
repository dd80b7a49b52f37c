/*
 * Shows a user's dynamic posts in a paged, pull-to-refresh list. requestData lazily builds the
 * loader and list manager, then asks the loader for one page at the current offset. The page comes
 * back on the main thread as a UserDyanmicListStatus event and is handed to the manager together
 * with the shared dynamicItems list. onRefresh restarts at offset 0, and loadMore recomputes the
 * offset from the items already held. Delete and notify events edit dynamicItems in place and
 * redraw it, and the EventBus subscription lasts from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.dynamic.userlist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.UserDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.event.DeleteDynamicData;
import com.bratetix.commonapp.module.dynamic.event.NotifyDynamicData;
import com.bratetix.commonapp.module.user.UserBottomListSizeEvent;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDynamicListFragment extends DynamicBaseFragment {

    private MyRecyclerView recyclerView;
    private DynamicListManager listAdapter;
    private ArrayList<DynamicItem> dynamicItems;
    private DynamicListLoader dataLoader;
    private EmptyStateAdapter loadMoreListener;
    private final int startIndex = 0;
    /**
     * Sent with every request and also passed to the page-count helper and to onLoadResult, so all
     * three work with the same page size.
     */
    private final int pageSize = 100;
    /**
     * Position of the next request: reset to 0 by onRefresh, recomputed by loadMore, and read
     * again by onDynamicListResult when that page arrives.
     */
    private int offset = 0;
    /**
     * Stored by setCanLoad and sent inverted as the last argument of loadUserDynamics; with the
     * default of true, false is sent until it is changed.
     */
    private boolean canLoad = true;
    private String extraParam; //此参数，是用来存储额外的参数的
    private PullLayout pullLayout;
    private View rootView;


    @Override
    public void setExtra(String ext) {
        super.setExtra(ext);
        // Every request passes this value to the loader, so it has to be set before onInitData
        // sends the first request.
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
     * Builds the item list and the list manager only once; later calls change nothing. The same
     * dynamicItems instance is given to the manager, passed to onLoadResult and edited by the
     * event handlers, so it must not be replaced.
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
            // dataLoader is non-null here only because requestData creates it before calling
            // initAdapter, and the controller is never set again.
            listAdapter.setController(dataLoader);
            listAdapter.initAdapters();
        }
    }

    /**
     * Derives offset from how many items are already held, instead of adding pageSize, then
     * requests that page. Nothing happens before the first request has created dataLoader.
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
            // Created once and reused, so the manager always holds the same listener.
            loadMoreListener = new UserDynamicLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {

        // First page request; it also creates the loader and the list manager.
        requestData();

        // If a refresh was asked for before the view was ready, the pull layout gets the list now.
        if (pendingRefresh) {
            bindPullableView();
        }
    }

    @Override
    public void bindPullableView() {
        super.bindPullableView();

        // setPullLayout and onFindView fill these separately, so binding is skipped until both are
        // set.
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

        // Back to the first page; onDynamicListResult reads this offset when the new page arrives.
        offset = 0;
        requestData();
    }

    private void requestData() {
        if (dataLoader == null) {
            // Built from the Application context rather than the activity, so the fragment must be
            // attached when this runs.
            dataLoader = new DynamicListLoader(getActivity().getApplication());
        }

        initAdapter();

        dataLoader.loadUserDynamics(offset, pageSize, extraParam, !canLoad);
    }

    @Override
    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    @Override
    protected void onInitListeners(Bundle savedInstanceState) {
        super.onInitListeners(savedInstanceState);
        // If onFindView found no list view, no scroll listener is attached.
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new UserDynamicScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so results can arrive
        // before the view exists; the viewCreated check in the handlers covers that.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserDyanmicListStatus status) {
        // Every UserDyanmicListStatus posted reaches this handler; only those with content_mode 2
        // are taken for this list.
        if (2 != status.content_mode) {
            return;
        }
        // A result that arrives before the view exists is dropped.
        if (!viewCreated) {
            return;
        }
        // Passes the shared list, the offset this page was requested at and pageSize along with
        // status.list.
        listAdapter.onLoadResult(pullLayout, dynamicItems, offset, pageSize, 0, status.list);
        // Reports the size of the page just received, while onDeleteDynamic reports the size of
        // the whole list.
        UserBottomListSizeEvent.setListSizeEvent(status.list.size(), "videodynamic");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteDynamic(DeleteDynamicData data) {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        // The size event is sent only when an item was actually removed.
        boolean deleted = false;
        for (DynamicItem dynamicItem : dynamicItems) {
            try {
                // An item with a null id throws here; the catch skips that item and the search
                // goes on.
                if (dynamicItem.id.equals(data.id)) {
                    // break follows the removal at once, so the for-each iterator never advances
                    // after the list has changed.
                    dynamicItems.remove(dynamicItem);
                    deleted = true;
                    listAdapter.refreshList();
                    break;
                }
            } catch (Exception e) {
            }
        }
        if (deleted) {
            UserBottomListSizeEvent.setListSizeEvent(dynamicItems.size(), "videodynamic");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicNotify(NotifyDynamicData data) {
        // Nothing to update before the first page has arrived, or when that page was empty.
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }

        for (DynamicItem dynamicItem : dynamicItems) {
            try {
                if (dynamicItem.id.equals(data.dynamicId)) {
                    // Counts are held as strings: like_num "10" with data.like_num 1 becomes "11".
                    // A non-numeric count throws before any field is written, so that item is left
                    // as it was.
                    int like = Integer.valueOf(dynamicItem.like_num);
                    int comment = Integer.valueOf(dynamicItem.comment_num);

                    dynamicItem.like_num = String.valueOf(like + data.like_num);
                    dynamicItem.comment_num = String.valueOf(comment + data.comment_num);
                    // Each flag is overwritten only when the event carries a non-empty value;
                    // empty fields keep the item's current state.
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        dynamicItem.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        dynamicItem.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        dynamicItem.is_buy = data.isbuy;
                    }
                    // Redraws after this one item changes; the break stops the search at the first
                    // id match.
                    listAdapter.refreshList();
                    break;
                }
            } catch (Exception e) {
            }
        }
    }
}
