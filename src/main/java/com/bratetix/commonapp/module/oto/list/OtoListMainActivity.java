/*
 * Shows one-to-one live listings under five tabs: focus, new, and three star tabs. Clicking a tab
 * layout moves the underline, restyles the labels, records currentTab and restarts paging at
 * offset zero. requestList builds the HotListController and LiveListLoader on first use, then
 * calls the loader method that matches currentTab. Results arrive as OtoListStatus events on the
 * main thread and go to the controller together with the shared liveItems list and pageOffset.
 * OtoListLoadMore calls back into loadMore, which takes the next offset from the items already
 * held. initData touches views, so it needs findViews to have run first.
 */
package com.bratetix.commonapp.module.oto.list;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.hot.HotListController;
import com.bratetix.commonapp.module.livelist.oto.OtoListStatus;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * OneToOne主页列表标签页面
 */
public class OtoListMainActivity extends BaseMainWithTitleActivity {
    /**
     * Tab ids stored in currentTab and matched by requestList. highlightTab uses indices 0 to 4
     * instead, which is each id minus one. currentTab starts at 0, which matches none of them.
     */
    private static final int TAB_FOCUS = 1;
    private static final int TAB_NEW = 2;
    private static final int TAB_SANXING = 3;
    private static final int TAB_SIXING = 4;
    private static final int TAB_WUXING = 5;

    /**
     * These defaults are replaced in initData by dimension resources. highlightTab applies them
     * with COMPLEX_UNIT_PX, so they are pixels.
     */
    private float selectedTextSize = 18.0f; //选中标签的文字字号
    private float normalTextSize = 16.0f;   //未选中标签的文字字号
    /**
     * These placeholder colours are overwritten in initData before selectNewTab first applies
     * them.
     */
    private int selectedTextColor = 0;      //选中标签的文字颜色
    private int normalTextColor = 1;        //未选中标签的文字颜色

    /**
     * Click targets for the tabs. wuxingLayout and focusLayout also supply the distance the
     * underline moves by.
     */
    private RelativeLayout newLayout;
    private RelativeLayout sanxingLayout;
    private RelativeLayout sixingLayout;
    private RelativeLayout wuxingLayout;

    private MainBottomView bottomView;

    private LinearLayout topLine;
    private RelativeLayout focusLayout;

    private TextView attentionText;
    private TextView newText;
    private TextView sanxingText;
    private TextView sixingText;
    private TextView wuxingText;

    private MyRecyclerView recyclerView;

    private PullLayout pullLayout;

    private int currentTab;

    /**
     * This single list is handed to the controller through setLiveItems and passed again on every
     * loadData. countPages also reads it, so pages accumulate in one place.
     */
    private ArrayList<LiveItem> liveItems;
    private HotListController adapter;
    private LiveListLoader loader;
    /**
     * Created once by createLoadMoreListener and reused for the lifetime of the activity.
     */
    private EmptyStateAdapter loadMoreListener;


    private final int startOffset = 0;
    /**
     * Every request asks for 100 items, and loadMore divides the held items by this same value.
     */
    private final int pageSize = 100;

    /**
     * Set back to startOffset on each tab change, and to the countPages result on each load-more.
     */
    private int pageOffset = startOffset;

    //选中标签：关注
    private void selectFocusTab() {
        //移动顶部线条
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingLayout, focusLayout) * -1.0f / 4.f);

        /** 设定文本不同状态下的字号 */
        highlightTab(0);
        // The underline moves in quarter steps of the wuxing-to-focus distance: -1 for focus, 0
        // for new, 1 for sanxing, 2 for sixing and 3 for wuxing. With a distance of 400 px the
        // offsets are -100, 0, 100, 200 and 300. currentTab must be set before resetAndRequest
        // because requestList reads it.
        currentTab = TAB_FOCUS;
        resetAndRequest();
    }

    //选中标签：最新
    private void selectNewTab() {
        //移动顶部线条
        topLine.setTranslationX(0.0f);

        /** 设定文本不同状态下的字号 */
        highlightTab(1);
        // New is the tab at translation 0, which is where initData leaves the underline at
        // start-up.
        currentTab = TAB_NEW;
        resetAndRequest();
    }

    //选中标签：三星
    private void selectSanxingTab() {
        //移动顶部线条
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingLayout, focusLayout) * 1.f / 4.f);

        /** 设定文本不同状态下的字号 */
        highlightTab(2);
        currentTab = TAB_SANXING;
        resetAndRequest();
    }

    //选中标签：四星
    private void selectSixingTab() {
        //移动顶部线条
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingLayout, focusLayout) * 2.0f / 4.f);

        /** 设定文本不同状态下的字号 */
        highlightTab(3);
        currentTab = TAB_SIXING;
        resetAndRequest();
    }

    //选中标签：五星
    private void selectWuxingTab() {
        //移动顶部线条
        topLine.setTranslationX(DisplayUtil.getViewDistX(wuxingLayout, focusLayout) * 3.f / 4.f);

        /** 设定文本不同状态下的字号 */
        highlightTab(4);
        // resetAndRequest scrolls to the top and clears pageOffset, so switching tabs always
        // fetches the first page of the new tab.
        currentTab = TAB_WUXING;
        resetAndRequest();
    }

    /**
     * Indices 0 to 4 map to focus, new, sanxing, sixing and wuxing. The chosen label gets the
     * selected size and colour, and the other four get the normal ones. Any other index leaves all
     * labels unchanged.
     */
    private void highlightTab(int index) {
        switch (index) {
            case 0:
                attentionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                attentionText.setTextColor(selectedTextColor);

                newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sanxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sixingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                wuxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

                newText.setTextColor(normalTextColor);
                sanxingText.setTextColor(normalTextColor);
                sixingText.setTextColor(normalTextColor);
                wuxingText.setTextColor(normalTextColor);
                break;
            case 1:
                newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                newText.setTextColor(selectedTextColor);

                attentionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sanxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sixingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                wuxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

                attentionText.setTextColor(normalTextColor);
                sanxingText.setTextColor(normalTextColor);
                sixingText.setTextColor(normalTextColor);
                wuxingText.setTextColor(normalTextColor);
                break;
            case 2:
                sanxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                sanxingText.setTextColor(selectedTextColor);

                newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                attentionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sixingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                wuxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

                newText.setTextColor(normalTextColor);
                attentionText.setTextColor(normalTextColor);
                sixingText.setTextColor(normalTextColor);
                wuxingText.setTextColor(normalTextColor);
                break;
            case 3:
                sixingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                sixingText.setTextColor(selectedTextColor);

                newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sanxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                attentionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                wuxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

                newText.setTextColor(normalTextColor);
                sanxingText.setTextColor(normalTextColor);
                attentionText.setTextColor(normalTextColor);
                wuxingText.setTextColor(normalTextColor);
                break;
            case 4:
                wuxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                wuxingText.setTextColor(selectedTextColor);

                newText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sanxingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                sixingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                attentionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

                newText.setTextColor(normalTextColor);
                sanxingText.setTextColor(normalTextColor);
                sixingText.setTextColor(normalTextColor);
                attentionText.setTextColor(normalTextColor);
                break;
        }
    }

    /**
     * Only the first call builds anything. Later calls keep the same list and controller, so
     * earlier pages are kept between requests. All the setters run before initAdapters, and the
     * load-more hook goes in through setItemClickListener.
     */
    private void initList() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new HotListController(this);
            adapter.setLiveType(26);
            adapter.setLiveItems(liveItems);
            adapter.setRecyclerView(recyclerView);

            adapter.setItemClickListener(createLoadMoreListener());

            adapter.initAdapters();
        }
    }

    /**
     * Returns without a request while loader is null, which means no request has run yet.
     * Otherwise pageOffset takes what LiveListLoader.countPages returns for the held items and a
     * page size of 100, and the current tab is requested again.
     */
    final void loadMore() {
        if (loader == null) {
            return;
        }
        pageOffset = LiveListLoader.countPages(liveItems, pageSize);
        requestList();
    }

    /**
     * Always returns the same OtoListLoadMore instance, so the controller is given one hook that
     * is bound to this activity.
     */
    private EmptyStateAdapter createLoadMoreListener() {
        if (loadMoreListener == null) {
            loadMoreListener = new OtoListLoadMore(this);
        }
        return loadMoreListener;
    }

    /**
     * initList runs first so the list and controller exist before any result event is handled. The
     * loader is created once with the application context. If currentTab matches no branch,
     * nothing is requested.
     */
    private void requestList() {
        initList();
        if (loader == null) {
            loader = new LiveListLoader(getApplication());
        }
        if (currentTab == TAB_FOCUS) {
            loader.loadFavLive(pageOffset, pageSize);
        } else if (currentTab == TAB_NEW) {
            loader.loadOtoByScore0(pageOffset, pageSize);
        } else if (currentTab == TAB_SANXING) {
            loader.loadOtoByScore3(pageOffset, pageSize);
        } else if (currentTab == TAB_SIXING) {
            loader.loadOtoByScore4(pageOffset, pageSize);
        } else if (currentTab == TAB_WUXING) {
            loader.loadOtoByScore5(pageOffset, pageSize);
        }
    }

    /**
     * Stops any fling and jumps to the first row before zeroing pageOffset. The next result then
     * renders as a fresh first page.
     */
    final void resetAndRequest() {
        recyclerView.stopScroll();
        recyclerView.scrollToPositionWithOffset(0, 0);
        pageOffset = startOffset;
        requestList();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // getDimension returns pixels, which matches the COMPLEX_UNIT_PX used in highlightTab. The
        // resources must load before selectNewTab applies them.
        normalTextSize = getResources().getDimension(R.dimen.home_top_txt_no);
        selectedTextSize = getResources().getDimension(R.dimen.home_top_txt_on);
        normalTextColor = getResources().getColor(R.color.home_top_txt_no);
        selectedTextColor = getResources().getColor(R.color.home_top_txt_on);
        selectNewTab();
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);

        newLayout = (RelativeLayout) findViewById(R.id.newRL);
        focusLayout = (RelativeLayout) findViewById(R.id.focusRL);
        sanxingLayout = (RelativeLayout) findViewById(R.id.sanxingRL);
        sixingLayout = (RelativeLayout) findViewById(R.id.sixingRL);
        wuxingLayout = (RelativeLayout) findViewById(R.id.wuxingRL);

        topLine = (LinearLayout) findViewById(R.id.topLine);

        attentionText = (TextView) findViewById(R.id.tv_attention);
        newText = (TextView) findViewById(R.id.tv_new);
        sanxingText = (TextView) findViewById(R.id.tv_sanxing);
        sixingText = (TextView) findViewById(R.id.tv_sixing);
        wuxingText = (TextView) findViewById(R.id.tv_wuxing);

        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);

        pullLayout = (PullLayout) findViewById(R.id.pullView);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        bottomView.init(getApplication(),this);
        // bottomView needs init before applyTabState can set its tab state.
        bottomView.applyTabState(1);

        // The footer pull is turned off. Later pages are requested through OtoListLoadMore
        // instead.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_otolist_main);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        bottomView.setClickListeners();

        // The activity handles all five tab clicks itself in onClick, which dispatches on the view
        // id.
        focusLayout.setOnClickListener(this);
        newLayout.setOnClickListener(this);
        sanxingLayout.setOnClickListener(this);
        sixingLayout.setOnClickListener(this);
        wuxingLayout.setOnClickListener(this);

        pullLayout.setPullListener(new OtoListPullListener(this));
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first. Ids other than the five tab layouts fall through
        // the switch with no effect.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.focusRL:
                selectFocusTab();
                break;
            case R.id.newRL:
                selectNewTab();
                break;
            case R.id.sanxingRL:
                selectSanxingTab();
                break;
            case R.id.sixingRL:
                selectSixingTab();
                break;
            case R.id.wuxingRL:
                selectWuxingTab();
                break;
        }
    }

    /**
     * Runs on the main thread because the controller updates views. The controller gets the shared
     * list, the current pageOffset and pageSize, and the received livelist.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTagLiveResult(OtoListStatus status) {
        adapter.loadData(pullLayout, liveItems, pageOffset, pageSize, 0, status.livelist);
    }
}
