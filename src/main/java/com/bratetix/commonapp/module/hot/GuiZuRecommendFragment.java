/*
 * Shows a pull-to-refresh list of live items that a LiveListLoader requests in pages of 100 and a
 * HotListController renders. The first show resets paging and requests the first page. Results
 * come back as GuiZuRecListData events on the main thread and go to the controller along with the
 * current paging values. The fragment's hashCode() serves both as the loader's request tag and as
 * the filter on incoming events, so only this instance's results are applied. The fragment
 * registers with EventBus in onCreate, which comes before any request it makes.
 */
package com.bratetix.commonapp.module.hot;

import android.os.Bundle;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.home.topview.ItemSelectData;
import com.bratetix.commonapp.module.hot.recommendview.GuiZuRecListData;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.refresh.header.WhiteRefreshHeader;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuiZuRecommendFragment extends BaseFragment implements HotListCallback {

    /**
     * Page counter passed to countPagesWithOffset and to the controller; resetPaging sets it back
     * to 0.
     */
    private int pageIndex = 0;
    /**
     * Constant 0, handed to the controller with each result.
     */
    private final int startOffset = 0;
    /**
     * Number of items asked for per request, also passed to countPagesWithOffset and the
     * controller.
     */
    private final int pageSize = 100;
    /**
     * Start position of the next request: 0 after resetPaging, otherwise the value
     * countPagesWithOffset derives from the loaded list, pageSize and pageIndex.
     */
    private int offset = 0;
    private ArrayList<LiveItem> liveItems;
    private LiveListLoader liveLoader;
    private HotListController adapter;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerview;
    private EmptyStateAdapter emptyStateAdapter;

    @Override
    protected void onFirstShow(Bundle savedInstanceState) {
        // A first show always starts from offset 0 and page 0.
        reloadFromStart();
    }

    @Override
    public void resetFragment() {
        super.resetFragment();
    }

    /**
     * Created lazily. The controller is handed the same liveItems list, so loaded results land in
     * this fragment's list.
     */
    private void ensureAdapter() {
        // liveItems is not cleared in onDestroyView, so a controller that is built again later is
        // handed the items already loaded.
        if (liveItems == null) {
            liveItems = new ArrayList<LiveItem>();
        }
        // onDestroyView nulls the controller, so the next loadData builds a new one bound to the
        // current recyclerview.
        if (adapter == null) {
            adapter = new HotListController(getActivity());
            adapter.setLiveType(0);
            adapter.setLiveItems(liveItems);
            adapter.setRecyclerView(recyclerview);
            // The empty-state callback reloads through refreshData, which continues from the
            // current offset instead of starting over.
            adapter.setEmptyClickListener(getEmptyStateAdapter());
            adapter.initAdapters();
        }
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        pullLayout = (PullLayout) findView(R.id.pullView);
        recyclerview = (MyRecyclerView) findView(R.id.rv_list);
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        super.setupViews(savedInstanceState);
        pullLayout.setPullableView(recyclerview);
        pullLayout.setCanPullFoot(false);
        pullLayout.setHeader(new WhiteRefreshHeader());
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guizu_tuijian);
    }

    @Override
    protected void bindListeners(Bundle savedInstanceState) {
        super.bindListeners(savedInstanceState);
        pullLayout.setPullListener(new GuiZuPullListener(this));

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate and unregistered in onDestroy, so the subscriber
        // outlives the views; the handlers check for a missing controller or view.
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
        // Without a loader, refreshData does nothing until loadData creates a new one; without a
        // controller, onHotLiveResult ignores results until then.
        if (liveLoader != null) {
            liveLoader = null;
        }
        if (adapter != null) {
            adapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotLiveResult(GuiZuRecListData data) {
        // EventBus delivers each GuiZuRecListData to every registered instance, and data.hashCode
        // carries the tag given to setRequestTag.
        if (data.hashCode != hashCode()) {//不是本实例发起的请求
            return;
        }
        // Results that arrive after onDestroyView are dropped because the controller is gone.
        if (adapter == null) {
            return;
        }
        // The controller gets the shared liveItems list plus the offset and page values current at
        // delivery.
        adapter.loadData(pullLayout, liveItems, offset, pageSize, startOffset, data.livelist, pageIndex);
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
        // Only the top tab whose type is "guizu_tuijian" belongs to this list; clicks on other
        // tabs are ignored.
        if (!"guizu_tuijian".equals(item.type)) {
            return;
        }
        // Jumps to the top only when there are items and the view exists; stopScroll halts any
        // ongoing fling before moving to position 0.
        if (!ListUtil.isEmptyOrNull(liveItems) && recyclerview != null) {
            recyclerview.stopScroll();
            recyclerview.scrollToPosition(0);
        }
    }

    private EmptyStateAdapter getEmptyStateAdapter() {
        // One callback is created and reused for every controller.
        if (emptyStateAdapter == null) {
            emptyStateAdapter = new GuiZuRefreshCallback(this);
        }
        return emptyStateAdapter;
    }

    @Override
    public void onFragmentShown() {
        super.onFragmentShown();
    }

    /**
     * 继续加载列表
     */
    final void refreshData() {
        // There is no loader before the first loadData, so this call does nothing until the list
        // has been requested once.
        if (liveLoader == null) {
            return;
        }
        offset = LiveListLoader.countPagesWithOffset(liveItems, pageSize, pageIndex);
        loadData();
    }

    private void loadData() {
        // The controller must exist before the request goes out, since the result handler drops
        // data while it is null.
        ensureAdapter();
        if (liveLoader == null) {
            liveLoader = new LiveListLoader(getActivity().getApplication());
            // The tag equals hashCode(), which onHotLiveResult compares with the event's hashCode.
            liveLoader.setRequestTag(hashCode());
        }
        liveLoader.loadGuiZuRecommend(offset,pageSize);
    }

    /**
     * 重置分页，并重新加载
     */
    final void reloadFromStart() {
        resetPaging();
    }

    /**
     * 重置分页，并重新加载
     */
    private void resetPaging() {
        // Both values go back to 0 before the request, so the first page is fetched.
        offset = 0;
        pageIndex = 0;
        loadData();
    }
}
