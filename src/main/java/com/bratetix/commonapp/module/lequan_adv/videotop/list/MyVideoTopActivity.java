/*
 * Lists the user's own videos under an advert banner, with topped videos first. loadContent starts
 * the banner advert load only when the banner has none yet, then builds the VideoTopListView
 * controller and requests the list through DynamicListLoader. Results come back on the EventBus in
 * two steps. The raw MyDyanmicListStatus is sorted on a background thread and re-posted as a
 * SortedListStatus, which is applied on the main thread by replacing the contents of items. Banner
 * autoplay starts in onPageResume and pauses in onPause.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.VideoTopAdvStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.MyDyanmicListStatus;
import com.bratetix.commonapp.module.hot.bannerview.HotBannerView;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import lib.util.DisplayUtil;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyVideoTopActivity extends BaseTitleActivity {

    private ImageView backButton;
    private HotBannerView bannerView;
    private MyRecyclerView listView;
    private AdvManager advHelper;
    private DynamicListLoader dynamicHelper;
    private VideoTopListView listAdapter;
    private ArrayList<DynamicItem> items;
    /**
     * One instance is reused for every sorted result; each new result overwrites its list before
     * it is posted.
     */
    private SortedListStatus sortedStatus;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        loadContent();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backButton = (ImageView) findViewById(R.id.iv_back);
        bannerView = (HotBannerView) findViewById(R.id.advbanner);
        listView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initBannerSize(Bundle savedInstanceState) {
        super.initBannerSize(savedInstanceState);
        int width = DisplayUtil.getDisplayMetrics(this).widthPixels;
        // The banner's height is set from the full screen width through the banner's own ratio.
        bannerView.applyHeightRatio(width);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_videotoplist);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        super.setListeners(savedInstanceState);
        backButton.setOnClickListener(this);

    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        if (bannerView != null) {
            bannerView.startAutoPlay();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }

    private void loadContent() {
        // Skips a second advert request when the banner already holds adverts, for example when
        // content is loaded again.
        if (!bannerView.isHasAdv()) {
            initAdv();
        }
        loadList();
    }

    private void loadList() {
        if (dynamicHelper == null) {
            dynamicHelper = new DynamicListLoader(getApplication());
        }
        // initList runs after dynamicHelper is created, so the list adapter gets the helper.
        initList();
        dynamicHelper.loadMyLittleVideoList(0, 1000, "");
    }

    private void initAdv() {
        bannerView.setActivity(this);
        if (advHelper == null) {
            advHelper = new AdvManager(getApplication());
        }
        bannerView.setAdvHelper(advHelper);
        advHelper.loadVideoTopAdv();
    }

    private void initList() {
        if (items == null) {
            items = new ArrayList<>();
        }
        if (listAdapter == null) {
            listAdapter = new VideoTopListView(this);
            // This also puts the controller into linear mode, since setListType resets gridMode.
            listAdapter.setListType(33);
            listAdapter.setItems(items);
            listAdapter.setRecyclerView(listView);
            listAdapter.setDynamicHelper(dynamicHelper);
            // Every setter above must come before init, because init hands items and the loader to
            // the adapters it builds and attaches them to the RecyclerView.
            listAdapter.init();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHotAdvResult(VideoTopAdvStatus status) {
        AdvResponse advResponse = status.advResponse;
        bannerView.setAdv(advResponse);
    }

    /**
     * Runs on a background thread so sorting does not hold up the UI. The result is re-posted as a
     * different event type, so the overload below updates the list on the main thread. A null or
     * empty list is passed through unsorted.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onMyLittleVideoResult(MyDyanmicListStatus status) {
        if (sortedStatus == null) {
            sortedStatus = new SortedListStatus();
        }
        if (!ListUtil.isEmptyOrNull(status.list)) {
            ArrayList<DynamicItem> sortedList = sortByTop(status.list);
            sortedStatus.list = sortedList;
        } else {
            sortedStatus.list = status.list;
        }
        EventBus.getDefault().post(sortedStatus);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyLittleVideoResult(SortedListStatus status) {
        // Clears items and refills it with the sorted list, then lets the controller choose the
        // empty, grid or linear layout.
        listAdapter.replaceItems(items, status.list);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (bannerView != null) {
            bannerView.pauseAutoPlay();
        }
    }

    /**
     * Sorts in place and returns the same list object. Collections.sort is stable, so videos with
     * equal is_top values keep the order in which they were received.
     */
    private ArrayList<DynamicItem> sortByTop(ArrayList<DynamicItem> list) {
        Collections.sort(list, new TopComparator());
        return list;
    }

    private class TopComparator implements Comparator<DynamicItem> {

        @Override
        public int compare(DynamicItem o1, DynamicItem o2) {
            // The arguments are reversed so larger is_top values come first; for example, an
            // is_top of 1 sorts ahead of 0.
            return o2.is_top.compareTo(o1.is_top);
        }
    }
}
