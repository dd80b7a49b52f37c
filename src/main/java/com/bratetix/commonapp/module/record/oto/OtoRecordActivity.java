/*
 * Shows a paged list of call records under a pull layout, with the title taken from the TITLE
 * intent extra. initData builds a RecordListController around the shared logItems list and starts
 * page 0 through refresh(). RecordListLoader sends the request, and its callback posts an
 * OtoRecordListData on EventBus. onRecordResult hands that to the controller, which merges it into
 * logItems. Later pages start when the list adapter binds its trailing null footer and calls
 * OtoRefreshListener, which calls updatePageCount. EventBus registration happens before
 * super.onCreate and is undone in onDestroy.
 */
package com.bratetix.commonapp.module.record.oto;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.pojo.oto.OtoLogListResponse;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//通话记录
public class OtoRecordActivity extends BaseRouterActivity {

    @Override
    protected void getIntentData(Intent intent) {
        super.getIntentData(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otorecord);
    }

    private ImageView backIcon;
    private TextView titleView;
    private String title;
    private PullLayout pullLayout;

    private MyRecyclerView recyclerView;
    private EmptyStateAdapter commonAdapter;

    private ArrayList<OtoLogListResponse.OtoLogItem> logItems;

    /**
     * Creates logItems and the controller only once; later calls reuse them. The same logItems
     * instance goes to the controller and from there to both record adapters, so all of them see
     * one list. recyclerView must already be set by findViews.
     */
    private void initController() {
        if (logItems == null) {
            logItems = new ArrayList<>();
        }
        if (this.listController == null) {
            this.listController = new RecordListController(this);
            this.listController.setLogItems(logItems);
            this.listController.setRecyclerView(recyclerView);
            this.listController.setLoadMoreListener(createCommonAdapter());
            this.listController.initAdapters();
        }
    }

    private RecordListController listController;
    private RecordListLoader listLoader;
    /**
     * Paging starts at page 0 with 100 records per request. page holds the page number of the
     * latest request and is passed to the controller when a result arrives.
     */
    private final int startPage = 0;
    private final int pageSize = 100;

    private int page = startPage;

    /**
     * Sets the next page from how many full pages are loaded and loads it. For example, 200 items
     * with a page size of 100 gives page 2. This does nothing until the first load has created
     * listLoader.
     */
    final void updatePageCount() {
        if (listLoader == null) {
            return;
        }
        page = RecordListLoader.countPages(logItems, pageSize);
        loadRecords();
    }

    private EmptyStateAdapter createCommonAdapter() {
        if (commonAdapter == null) {
            commonAdapter = new OtoRefreshListener(this);
        }
        return commonAdapter;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backIcon = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        // Foot pulling starts disabled. onPageLoaded turns it on only when a load returns nothing
        // and the list size is a non-zero multiple of pageSize.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        backIcon.setOnClickListener(this);
        pullLayout.setPullListener(new OtoPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            this.finish();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy lets onRecordResult receive results for
        // the activity's whole life.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because the controller swaps adapters and drives the pull layout.
     * The current page value tells the controller whether to replace the list or append to it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecordResult(OtoRecordListData data) {
        listController.onPageLoaded(pullLayout, logItems, page, pageSize, startPage, data.list);
    }

    private void loadRecords() {
        initController();
        if (listLoader == null) {
            // A single loader is kept, so its listData object is reused across requests.
            listLoader = new RecordListLoader(getApplication());
        }
        listLoader.loadPage(page, pageSize);
    }

    final void refresh() {
        // Resetting to startPage makes onPageLoaded clear logItems before it adds the result.
        page = startPage;
        loadRecords();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initController();
        refresh();
    }
}
