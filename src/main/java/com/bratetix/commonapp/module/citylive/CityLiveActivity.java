/*
 * Shows live streams for one city in a pull-to-refresh list and lets the user switch city. The
 * city code and name come from the launching intent, and initData calls refreshLiveList, which
 * resets the offset, builds the list controller on first use and asks LiveListLoader for a page of
 * streams for that city. Results arrive as CityLiveStatus events on the main thread and are passed
 * to the controller with the shared liveItems list and the current offset. Paging goes through
 * CityLiveLoadCallback.reset into loadMore, and a city picked on the chooser screen arrives as a
 * ChooseCityData event that renames the title and reloads from offset zero.
 */
package com.bratetix.commonapp.module.citylive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.city.activity.ChooseCityData;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.livelist.city.CityLiveStatus;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.router.PageRouter;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CityLiveActivity extends BaseTitleActivity {


    private ImageView backButton;
    private TextView titleView;
    private TextView changeCityButton;

    private PullLayout pullLayout;
    private MyRecyclerView liveRecyclerView;

    private final int START_INDEX = 0;
    /**
     * PAGE_SIZE is used for the request, in loadData and in countPages, so all three work with the
     * same page size.
     */
    private final int PAGE_SIZE = 100;
    private LiveListLoader liveRequest;
    private ArrayList<LiveItem> liveItems;
    private HotListController liveAdapter;
    private EmptyStateAdapter loadCallback;
    /**
     * Offset sent with the next request: zero on refresh, and derived from the items already
     * loaded when loadMore runs.
     */
    private int currentOffset = 0;
    private String cityCode;
    private String cityName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration comes before super.onCreate, so events posted while the base class sets up
        // the screen already reach this activity.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initIntent(Intent intent) {
        super.initIntent(intent);
        // Either extra may be absent, which leaves the field null; cityCode goes to the loader as
        // given and cityName becomes the title.
        cityCode = intent.getStringExtra("CITYCODE");
        cityName = intent.getStringExtra("CITYNAME");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        changeCityButton = (TextView) findViewById(R.id.tv_changecity);

        pullLayout = (PullLayout) findViewById(R.id.pullView);
        liveRecyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        titleView.setText(cityName);

        pullLayout.setPullableView(liveRecyclerView);
        // Pulling at the foot is turned off; further pages are requested through loadMore.
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_citylive);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backButton.setOnClickListener(this);
        changeCityButton.setOnClickListener(this);
        titleView.setOnClickListener(this);

        pullLayout.setPullListener(new CityLivePullListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityChooseResult(ChooseCityData data) {
        // Events where nothing was chosen leave the current city and list untouched.
        if (data.isChoosed) {
            cityCode = data.cityCode;
            cityName = data.cityName;
            titleView.setText(cityName);
            // The reload for the new city starts again from offset zero.
            refreshLiveList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCityLiveResult(CityLiveStatus status) {
        // Relies on liveItems and liveAdapter already existing, which initLiveAdapter ensures in
        // the first request made from initData.
        liveAdapter.loadData(pullLayout, liveItems, currentOffset, PAGE_SIZE, START_INDEX, status.livelist);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_changecity:
                // No intent is passed; the chosen city is picked up by onCityChooseResult.
                PageRouter.getActivity("CITYCHOOSEACTIVITY").start(CityLiveActivity.this, null);
                break;
            case R.id.tv_title:
                // Tapping the title jumps to the top only when items exist; stopScroll first halts
                // any running fling so it cannot carry the list away from position 0.
                if (!ListUtil.isEmptyOrNull(liveItems)) {
                    if (liveRecyclerView != null) {
                        liveRecyclerView.stopScroll();
                        liveRecyclerView.scrollToPosition(0);
                    }
                }
                break;
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshLiveList();
    }

    final void loadMore() {
        // Before the first request there is no loader, so paging calls that come that early are
        // ignored.
        if (liveRequest == null) {
            return;
        }
        // The next offset comes from how many items are already loaded and the page size.
        currentOffset = LiveListLoader.countPages(liveItems, PAGE_SIZE);
        requestLiveList();
    }

    private EmptyStateAdapter getLoadCallback() {
        if (loadCallback == null) {
            // Created once and reused; this same instance is handed to the list controller.
            loadCallback = new CityLiveLoadCallback(this);
        }
        return loadCallback;
    }

    private void requestLiveList() {
        // The shared list and controller are ensured before every request, so the result handler
        // has them to fill.
        initLiveAdapter();
        if (liveRequest == null) {
            // The loader is created on the first request and reused; loadMore checks it to know
            // that a first load has happened.
            liveRequest = new LiveListLoader(getApplication());
        }

        liveRequest.loadNearbyLive(currentOffset, PAGE_SIZE, cityCode);
    }

    final void refreshLiveList() {
        currentOffset = 0;
        requestLiveList();
    }

    private void initLiveAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            // Built once; the controller gets the same liveItems list that the activity later
            // passes to loadData, so both sides work on one list.
            liveAdapter = new HotListController(this);
            liveAdapter.setLiveType(4);
            liveAdapter.setLiveItems(liveItems);
            liveAdapter.setRecyclerView(liveRecyclerView);
            liveAdapter.setItemClickListener(getLoadCallback());
            liveAdapter.initAdapters();
        }
    }


}
