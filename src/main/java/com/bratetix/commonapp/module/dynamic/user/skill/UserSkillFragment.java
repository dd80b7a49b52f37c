/*
 * Lists one user's skills with paging. loadData lazily creates the SkillPresenter data source and
 * the SkillEditListPresenter, then requests the user's skills. The result arrives as a
 * UserSkillListData event on the main thread and goes to presenter.onDataLoaded, together with the
 * shared skillItems list and currentOffset. Refresh resets the offset to pageStart and load-more
 * recomputes it, which tells onDataLoaded whether to replace or append.
 */
package com.bratetix.commonapp.module.dynamic.user.skill;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.userlist.DynamicBaseFragment;
import com.bratetix.commonapp.module.user.skill.SkillPresenter;
import com.bratetix.commonapp.pojo.user.skill.SkillEditItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserSkillFragment extends DynamicBaseFragment {
    private String userId;
    private View rootView;
    private MyRecyclerView recyclerView;
    private PullLayout pullLayout;
    private EmptyStateAdapter loadMoreListener;
    private ArrayList<SkillEditItem> skillItems;
    private SkillPresenter dataSource;
    private SkillEditListPresenter presenter;

    /**
     * pageStart marks the first page. pageLimit is the page size given to onDataLoaded and used to
     * compute the next offset.
     */
    private final int pageStart = 0;
    private final int pageLimit = 100;
    private int currentOffset = pageStart;

    @Override
    protected void findViews(Bundle bundle) {
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    public void setUserId(String str) {
        super.setUserId(str);
        this.userId = str;
    }

    @Override
    protected void initLayout(Bundle bundle) {
        setContentView(R.layout.fragment_userskill);
    }

    @Override
    protected void initListeners(Bundle bundle) {
        super.initListeners(bundle);
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new SkillScrollListener(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Registration runs from before super.onCreate until onDestroy, so events arrive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(UserSkillListData userSkillListData) {
        // Only applies results while the fragment is active, for this user, and with an empty
        // skilltype. All other results are ignored.
        if (active && StringUtil.isEmptyOrNull(userSkillListData.skilltype)) {
            if (userSkillListData.userid.equals(userId)) {
                presenter.onDataLoaded(pullLayout, skillItems, currentOffset, pageLimit, pageStart, userSkillListData.list);
            }

        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // Resetting to pageStart makes the next result clear the list instead of appending to it.
        currentOffset = pageStart;
        loadData();
    }

    @Override
    public void bindPullableView() {
        super.bindPullableView();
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
    protected void initData(Bundle bundle) {
        loadData();
        if (pendingRefresh) {
            bindPullableView();
        }
    }

    @Override
    public void setRootView(View view) {
        super.setRootView(view);
        this.rootView = view;
    }



    /**
     * Builds the presenter only once. skillItems is created first, so the same list goes to
     * setItems here and to onDataLoaded later. Every setter runs before init, because init reads
     * their values.
     */
    private void initPresenter() {
        if (skillItems == null) {
            skillItems = new ArrayList<>();
        }
        if (presenter == null) {
            presenter = new SkillEditListPresenter(getActivity());
            presenter.setPageSize(49);
            presenter.setItems(skillItems);
            presenter.setRecyclerView(recyclerView);
            presenter.setEmptyView(rootView);
            presenter.setLabel(userId);
            presenter.setLoadMoreListener(getLoadMoreListener());
            presenter.setDataSource(dataSource);
            presenter.init();
        }

    }

    /**
     * Called through SkillLoadMoreListener when the adapter footer binds. Does nothing until
     * loadData has created the data source. Otherwise it sets the offset from
     * getSkillEditPageCount over the loaded items and pageLimit, then reloads.
     */
    final void onLoadMore() {
        if (this.dataSource == null) {
            return;
        }
        currentOffset = SkillPresenter.getSkillEditPageCount(this.skillItems, pageLimit);
        loadData();
    }

    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new SkillLoadMoreListener(this);
        }
        return loadMoreListener;
    }
    /**
     * The data source must exist before initPresenter passes it on. The presenter must exist
     * before a result event reaches onDataLoaded.
     */
    private void loadData() {
        if (this.dataSource == null) {
            this.dataSource = new SkillPresenter(getActivity().getApplication());
        }
        initPresenter();
        this.dataSource.loadUserSkills(userId, null);
    }
}
