/*
 * Searches dynamic posts by a keyword typed by the user. Tapping search hides the keyboard and
 * calls refresh, which resets the offset and asks DynamicListLoader for a page. Results arrive as
 * SearchDynamicListData events and are bound only when their keyword matches the last one
 * submitted. SearchLoadMoreListener calls loadMore to fetch the next page. Other EventBus events
 * keep the results in sync: an added post reloads from the start, a deleted post is removed, and a
 * notify event updates counts and flags in place. The text watcher swaps the cancel and search
 * buttons depending on whether the input is empty.
 */
package com.bratetix.commonapp.module.dynamic.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.DynamicListManager;
import com.bratetix.commonapp.module.dynamic.event.AddDynamicData;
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

public class DynamicSearchActivity extends BaseRouterActivity implements TextWatcher {

    /**
     * The last text submitted through searchByInput. It is sent with each request and checked
     * against each result, so replies for an older keyword are ignored.
     */
    private String keyword;

    private ImageView backButton;
    private TextView cancelButton;
    private TextView searchButton;
    private EditText searchInput;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private ArrayList<DynamicItem> dynamicItems;
    private DynamicListManager dynamicAdapter;
    private DynamicListLoader searchRequest;
    private EmptyStateAdapter loadMoreListener;
    private final int startOffset = 0;
    private final int pageSize = 100;
    /**
     * The offset of the request in flight. refresh resets it to startOffset, and loadMore sets it
     * from the items already loaded.
     */
    private int offset = startOffset;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // Back and cancel both just close the screen.
        if (i == R.id.iv_back || i == R.id.tv_cancel) {
            this.finish();
        } else if (i == R.id.tv_search) {
            hideKeyboard(searchInput);
            searchByInput();
        }
    }

    private void searchByInput() {
        // The keyword is overwritten before the empty check. An empty submit therefore makes
        // onDynamicListResult drop all results until a non-empty search is made.
        keyword = searchInput.getText().toString();
        if (StringUtil.isEmptyOrNull(keyword)) {
            return;
        }
        refresh();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {
        // An empty input shows cancel and hides search. INVISIBLE keeps the button's space, so the
        // layout does not shift as the user types.
        if (StringUtil.isEmptyOrNull(searchInput.getText().toString())) {
            cancelButton.setVisibility(View.VISIBLE);
            searchButton.setVisibility(View.INVISIBLE);
        } else {
            searchButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_search);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        searchButton = (TextView) findViewById(R.id.tv_search);
        searchInput = (EditText) findViewById(R.id.et_search);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        // The foot pull is turned off; paging goes through the header adapter's load-more callback
        // instead.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        searchInput.addTextChangedListener(this);
        pullLayout.setPullListener(new SearchPullListener(this));
    }

    /**
     * Nothing is loaded on open; the first request waits for the user to search.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * Builds the list and manager only once. setController receives searchRequest, which
     * requestSearch creates just before calling this, so the manager gets a non-null loader.
     */
    private void initAdapter() {
        if (dynamicItems == null) {
            dynamicItems = new ArrayList<>();
        }
        if (dynamicAdapter == null) {
            dynamicAdapter = new DynamicListManager(this);
            dynamicAdapter.setListType(7);
            dynamicAdapter.setItems(dynamicItems);
            dynamicAdapter.setRecyclerView(recyclerView);
            dynamicAdapter.setHeaderAdapter(getLoadMoreListener());
            dynamicAdapter.setController(searchRequest);
            dynamicAdapter.initAdapters();
        }
    }

    /**
     * Does nothing until a search has been sent. The next offset comes from
     * DynamicListLoader.getDynamicPageCount over the loaded items and pageSize.
     */
    final void loadMore() {
        if (searchRequest == null) {
            return;
        }
        offset = DynamicListLoader.getDynamicPageCount(dynamicItems, pageSize);
        requestSearch();
    }

    private EmptyStateAdapter getLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new SearchLoadMoreListener(this);
        }
        return loadMoreListener;
    }

    /**
     * The loader must exist before initAdapter, because initAdapter hands it to the manager.
     */
    private void requestSearch() {
        if (searchRequest == null) {
            searchRequest = new DynamicListLoader(this.getApplication());
        }
        initAdapter();
        searchRequest.searchDynamic(offset, pageSize, keyword, "");

    }

    final void refresh() {
        offset = startOffset;
        requestSearch();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Skips scrolling when the list is empty or the view has not been found yet. stopScroll halts
     * any fling so it cannot carry the view away from position 0.
     */
    private void scrollToTop() {
        if (ListUtil.isEmptyOrNull(dynamicItems)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        recyclerView.stopScroll();
        recyclerView.scrollToPosition(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicListResult(SearchDynamicListData data) {
        // With no keyword submitted, every result is ignored, even those caused by onAddDynamic's
        // refresh.
        if (StringUtil.isEmptyOrNull(keyword)) {
            return;
        }
        if (keyword.equals(data.keyword)) {
            // bindPullPage receives the current offset, which tells it where the page belongs in
            // dynamicItems.
            dynamicAdapter.bindPullPage(pullLayout, dynamicItems, offset, pageSize, 0, data.list);
        }
    }

    /**
     * A new post reloads the search from offset 0 with the current keyword, after first scrolling
     * to the top.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddDynamic(AddDynamicData data) {
        scrollToTop();
        refresh();
    }

    /**
     * Removes the first item whose id matches and returns at once. Going on with the for-each
     * after remove would fail on the changed list. An exception on one item, for example a null
     * id, is swallowed and the loop moves on to the next item. The foot pull is turned off again
     * after the change.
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
                    dynamicAdapter.refreshList();
                    pullLayout.setCanPullFoot(false);
                    return;
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * The counts are stored as strings, so they are parsed, the event's changes are added, and the
     * result is written back. For example, like_num "12" with data.like_num 1 becomes "13". If
     * parsing fails, nothing on that item has changed yet; the exception is swallowed and the loop
     * continues. The like, collect and buy flags are copied only when non-empty, so an event that
     * only changes counts leaves them as they are.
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
                    item.like_num = String.valueOf(like_num + data.like_num);
                    item.comment_num = String.valueOf(comment_num + data.comment_num);
                    if (!StringUtil.isEmptyOrNull(data.islike)) {
                        item.iszan = data.islike;
                    }
                    if (!StringUtil.isEmptyOrNull(data.iscollect)) {
                        item.is_collect = data.iscollect;
                    }
                    if (!StringUtil.isEmptyOrNull(data.isbuy)) {
                        item.is_buy = data.isbuy;
                    }
                    dynamicAdapter.refreshList();
                    return;
                }
            } catch (Exception e) {

            }
        }

    }

    @Override
    protected void onDestroy() {
        // Clears the manager reference and unregisters from EventBus before the base class tears
        // down.
        if (dynamicAdapter != null) {
            dynamicAdapter = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
