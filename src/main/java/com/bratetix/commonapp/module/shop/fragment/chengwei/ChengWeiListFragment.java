/*
 * Shows the shop's paged list inside a pull-to-refresh layout and drives its loading. First load,
 * pull-to-refresh and the adapters' reload hook set page and call requestPage. requestPage makes
 * sure the ChengWeiListHelper and ChengWeiDataLoader exist before asking for that page. The reply
 * arrives as a ChengWeiListData event on the main thread, and the helper merges it into items,
 * which this fragment owns and shares with the helper.
 */
package com.bratetix.commonapp.module.shop.fragment.chengwei;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.shop.chengwei.ChengWeiItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class ChengWeiListFragment extends BaseFragment {

    private final int startIndex = 0;
    /**
     * Sent as the request's num and used as the divisor in page arithmetic, so it must stay above
     * zero.
     */
    private final int pageSize = 102;
    private int topPadding;
    /**
     * Holds the page most recently requested. updateList uses it to choose between clearing and
     * appending.
     */
    private int page = 0;

    private EmptyStateAdapter reloadAdapter;

    private ArrayList<ChengWeiItem> items;
    private ChengWeiListHelper listHelper;
    private ChengWeiDataLoader dataLoader;

    private View parentView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    public ChengWeiListFragment() {
    }

    public ChengWeiListFragment(int topPadding) {
        this.topPadding = topPadding;
    }

    private void setupList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (listHelper == null) {
            listHelper = new ChengWeiListHelper(getActivity());
            // setItemType also switches the helper to a three-column grid, whatever value is
            // passed.
            listHelper.setItemType(71);
            listHelper.setItems(items);
            listHelper.setRecyclerView(recyclerView);
            listHelper.setReloadAdapter(getReloadAdapter());
            listHelper.init();
        }
    }

    final void reloadPage() {
        if (dataLoader == null) {
            return;
        }
        // Counts the whole pages already held, including any trailing null marker. 102 rows plus
        // the marker give page 1, so the reply is appended. Fewer than 102 rows give page 0, so
        // the reply replaces the list.
        page = ChengWeiDataLoader.countPages(items, pageSize);
        requestPage();
    }

    private EmptyStateAdapter getReloadAdapter() {
        if (reloadAdapter == null) {
            reloadAdapter = new ChengWeiReloadCallback(this);
        }
        return reloadAdapter;
    }

    private void requestPage() {
        // The helper is built before the request, so a reply finds one unless the view is
        // destroyed first.
        setupList();
        if (dataLoader == null) {
            dataLoader = new ChengWeiDataLoader(getActivity().getApplication());
        }
        dataLoader.requestList(page, pageSize);
    }

    final void refresh() {
        page = startIndex;
        requestPage();
    }


    @Override
    protected void onLoadData(Bundle bundle) {
        refresh();
    }

    @Override
    protected void findViews(Bundle bundle) {
        parentView = findView(R.id.rl_parent);
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerView = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (parentView != null) {
            parentView.setPadding(0, topPadding, 0, 0);
        }

        if (pullLayout != null) {
            pullLayout.setPullableView(recyclerView);
            // Footer pulling starts disabled. updateList enables it only when a page comes back
            // empty and the held count is a full multiple of pageSize.
            pullLayout.setCanPullFoot(false);
            pullLayout.setDelayDist(150f);
        }
    }

    @Override
    protected void setLayout(Bundle bundle) {
        setContentView(R.layout.fragment_chengwei_list);
    }


    @Override
    protected void addListeners(Bundle bundle) {
        super.addListeners(bundle);

        if (pullLayout != null) {
            pullLayout.setPullListener(new ChengWeiPullListener(this));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration spans the fragment's whole life, which is longer than its view; that is why
        // the subscriber checks for a helper.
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

        // requestPage rebuilds both lazily. items survives, so a new helper starts from the rows
        // already loaded.
        if (dataLoader != null) {
            dataLoader = null;
        }

        if (listHelper != null) {
            listHelper = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(ChengWeiListData result) {
        // A result arriving after onDestroyView, while still registered, finds no helper and
        // is dropped.
        if (listHelper == null) {
            return;
        }
        listHelper.updateList(pullLayout, items, page, pageSize, startIndex, result.list);
    }

}
