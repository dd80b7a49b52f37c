/*
 * Shows a paged hot live list in a pull-to-refresh RecyclerView, with a keyword box whose search
 * shows a SearchUserListFragment in the framelayout container. onInitData creates the fragment
 * switcher and loads the first page. loadPage lazily builds the HotListController and
 * LiveListLoader and requests a page. The page's items arrive later as a SearchHotListStatus event
 * on the main thread and go to the controller together with hotList. loadNextPage computes the
 * next page from the items already held.
 */
package com.bratetix.commonapp.module.search.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.search.fragment.SearchUserListFragment;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.helper.FragmentSwitcher;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchUserWithHotActivity extends BaseTitleActivity {
    private ImageView backView;
    private TextView backTextView;
    /**
     * Package-private so the editor listener can pass it to hideKeyboard.
     */
    EditText searchEdit;

    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    /**
     * Shared with the controller through setLiveItems; loadNextPage counts it to pick the next
     * page.
     */
    private ArrayList<LiveItem> hotList;
    private HotListController hotAdapter;
    private EmptyStateAdapter listAdapter;
    private LiveListLoader hotSearchLoader;

    private FragmentSwitcher frameHelper;
    private SearchUserListFragment searchRequest;


    private final int zero = 0;
    private final int pageSizeZero = 0;


    long debounceDelay = 1000L;
    SearchUserWithHotHandler handler = new SearchUserWithHotHandler(this);

    private final int pageSize = 100;
    /**
     * Holds the page index sent to loadSearchHot and then to loadData. It is 0 after
     * reloadFirstPage and otherwise the value computed in loadNextPage.
     */
    private int pageStart = 0;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        backTextView = findViewById(R.id.tv_back);
        searchEdit = findViewById(R.id.et_search);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        searchEdit.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), cache.usernumber_name));

        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchuser_withhot);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (backView != null) {
            backView.setOnClickListener(this);
        }
        if (backTextView != null) {
            backTextView.setOnClickListener(this);
        }
        searchEdit.setOnEditorActionListener(new SearchUserWithHotEditorListener(this));
        searchEdit.addTextChangedListener(new SearchUserWithHotTextWatcher(this));

        pullLayout.setPullListener(new SearchUserPullListener(this));
    }

    /**
     * Requires frameHelper from onInitData. It reuses one fragment and hands it the current text
     * before showing it.
     */
    final void performSearch() {
        if (searchRequest == null) {
            searchRequest = new SearchUserListFragment();
        }
        searchRequest.setKeyword(searchEdit.getText().toString());
        frameHelper.showFragment(searchRequest);
    }

    final void cancelSearch() {
        // searchRequest is null here if no keyword search has run.
        frameHelper.hideFragment(searchRequest);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back || id == R.id.tv_back) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place for any request the base
        // setup starts.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(SearchHotListStatus status) {
        hotAdapter.loadData(pullLayout, hotList, pageStart, pageSize, pageSizeZero, status.livelist);
    }


    @Override
    protected void onInitData(Bundle savedInstanceState) {
        frameHelper = new FragmentSwitcher(this, R.id.framelayout);

        reloadFirstPage();
    }

    final void reloadFirstPage() {
        pageStart = 0;
        loadPage();
    }

    private void initHotAdapter() {
        // Creates the list and controller once. Later calls keep the same instances, so loaded
        // items are kept across pages.
        if (hotList == null) {
            hotList = new ArrayList<>();
        }
        if (hotAdapter == null) {
            hotAdapter = new HotListController(this);
            hotAdapter.setLiveType(39);
            hotAdapter.setLiveItems(hotList);
            hotAdapter.setRecyclerView(recyclerView);
            hotAdapter.setItemClickListener(getListAdapter());
            // Called last, after the list, view and click listener have been set on the
            // controller.
            hotAdapter.initAdapters();
        }
    }

    /**
     * Ignored until loadPage has created the loader, so a load-more before the first request does
     * nothing. Otherwise the page comes from the number of items in hotList.
     */
    final void loadNextPage() {
        if (hotSearchLoader == null) {
            return;
        }
        pageStart = LiveListLoader.countPages(hotList, pageSize);
        loadPage();
    }


    private EmptyStateAdapter getListAdapter() {
        // Built once and given to the controller as its item click listener.
        if (listAdapter == null) {
            listAdapter = new HotSearchLoadMoreListener(this);
        }
        return listAdapter;
    }


    private void loadPage() {
        initHotAdapter();
        if (hotSearchLoader == null) {
            hotSearchLoader = new LiveListLoader(getApplication());
        }
        // The page comes back later through onTagLiveResult rather than as a return value.
        hotSearchLoader.loadSearchHot(pageStart, pageSize);
    }


    /**
     * Only message code 0 runs a keyword search; other codes are ignored.
     */
    private void dispatchMessage(Message msg) {
        if (msg.what == 0) {
            performSearch();
        }
    }

    // Forwards messages to the activity only while it is still alive
    class SearchUserWithHotHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a finished activity reachable through this
         * field.
         */
        private WeakReference<SearchUserWithHotActivity> activityRef;

        public SearchUserWithHotHandler(SearchUserWithHotActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (activityRef == null) {
                return;
            }
            final SearchUserWithHotActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.dispatchMessage(msg);
        }
    }


}
