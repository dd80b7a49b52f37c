package com.bratetix.commonapp.module.yushang.list.fragment;

import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.userlist.DynamicBaseFragment;
import com.bratetix.commonapp.module.yushang.YuShangDataManager;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import org.greenrobot.eventbus.EventBus;

import lib.pulllayout.PullLayout;

/**
 * A tab of a mall user's profile: one list of the user's things, paged, loaded when the tab is
 * created and reloaded by the profile's pull-to-refresh.
 */
abstract class YuShangUserListFragment extends DynamicBaseFragment {
    /**
     * Pages are numbered from 0, so offset holds a page index, not an item count.
     */
    static final int PAGE_START = 0;
    /**
     * With 20 a page, 40 held products make pageCount() 2, so page 2 is asked for next.
     */
    static final int PAGE_SIZE = 20;
    String userId;
    PullLayout pullLayout;
    MyRecyclerView recyclerView;
    YuShangDataManager dataManager;
    /**
     * Set back to PAGE_START by a refresh and moved to pageCount() by load-more; requestPage reads
     * it as it stands.
     */
    int offset = PAGE_START;

    /** Builds the list's manager around recyclerView. */
    abstract void initList();

    /** Asks for the page starting at offset; the result comes back as an event. */
    abstract void requestPage();

    /** How many pages the list holds now, which is the next page to ask for. */
    abstract int pageCount();

    @Override
    public void setUserId(String userId) {
        super.setUserId(userId);
        this.userId = userId;
    }

    @Override
    public void setPullLayout(PullLayout pullLayout) {
        super.setPullLayout(pullLayout);
        this.pullLayout = pullLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered for the whole life of the fragment and unregistered in onDestroy, so the
        // subclasses' @Subscribe methods receive list events all that time.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_yushang_user_list);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initList comes before the first request so the manager exists when the answer arrives.
        dataManager = new YuShangDataManager(getActivity().getApplication());
        initList();
        requestPage();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        offset = PAGE_START;
        // A refresh can come before initData has made dataManager. Then only offset is reset, and
        // the first load still comes from initData.
        if (dataManager != null) {
            requestPage();
        }
    }

    EmptyStateAdapter loadMoreListener() {
        return new EmptyStateAdapter() {
            @Override
            public void reset() {
                // Load-more continues after the pages held rather than from offset, so a refresh
                // that reset offset does not make it ask for page 0 again.
                offset = pageCount();
                requestPage();
            }
        };
    }
}
