/*
 * Hosts the ranking screen: a row of top tabs above a swipeable pager of ranking lists, plus the
 * main bottom bar. The presenter loads the tab list. The RankTopData event then both fills the tab
 * row and builds one fragment for each recognised tab type. Tabs and pager stay in step in both
 * directions: an ItemSelectData event moves the pager, and a page change selects the tab. Unread
 * counts arrive as TotalUnReadData events for the bottom bar, and a query for them is sent on
 * every resume.
 */
package com.bratetix.commonapp.module.rank.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.rank.topview.ItemSelectData;
import com.bratetix.commonapp.module.rank.topview.RankTopData;
import com.bratetix.commonapp.module.rank.topview.RankTopPresenter;
import com.bratetix.commonapp.module.rank.topview.RankTopView;
import com.bratetix.commonapp.pojo.rank.top.RankTopItem;
import com.bratetix.commonapp.ui.rank.list.day.RankDayFragment;
import com.bratetix.commonapp.rank.game.GameRankFragment;
import com.bratetix.commonapp.rank.gift.GiftRankFragment;
import com.bratetix.commonapp.ui.rank.list.month.RankMonthFragment;
import com.bratetix.commonapp.ui.rank.list.online.RankOnlineFragment;
import com.bratetix.commonapp.ui.rank.list.total.RankTotalFragment;
import com.bratetix.commonapp.rank.tuhao.TuHaoRankFragment;
import com.bratetix.commonapp.rank.week.WeekRankFragment;
import com.bratetix.commonapp.rank.zhubo.ZhuBoRankFragment;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 排行榜
 */

public class RankMainActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {


    private MainBottomView bottomBar;
    private RankTopView rankTopView;
    private ConvenientBanner banner;

    private RankTopPresenter topPresenter;
    private RankMainActivity.RankPagerAdapter pagerAdapter;
    /**
     * Fragments in the order their top items arrive. The list is created once and reused by later
     * builds.
     */
    private ArrayList<BaseFragment> mFragments;

    /**
     * Index of the last item marked selected in the most recent top list. If no item is marked, it
     * keeps its earlier value, which starts at 0.
     */
    private int selectedIndex;


    private void initData() {
        startTopLoading();
    }

    private void initListener() {
        bottomBar.setClickListeners();

        banner.setOnPageChangeListener(this);
    }

    private void initView() {
        bottomBar = (MainBottomView) findViewById(R.id.mainBottom);
        rankTopView = (RankTopView) findViewById(R.id.rankTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_rank);

    }

    @Override
    protected void afterOnResume() {
        super.afterOnResume();
        // Queried on each resume so the bottom bar badge is refreshed when returning from other
        // screens; onTotalUnReadChanged applies the count.
        MessageController.queryUnRead();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_rank_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        initListener();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        bottomBar.init(getApplication(), this);
        // Applies bottom bar tab state 1 for this screen.
        bottomBar.applyTabState(1);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        banner.setCurrentItem(data.position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RankTopData data) {
        rankTopView.showTopItems(this, data.items);// 显示top界面中显示的item
        buildFragments(data.items);// 准备真正的显示fragment

    }

    /**
     * Maps each item type to a fragment class by exact string match, for example "day" to
     * RankDayFragment and "tatal" to RankTotalFragment, and a type matching none of the strings
     * adds no fragment. If several items are marked selected, the last one wins.
     */
    private void buildFragments(ArrayList<RankTopItem> rankTopItems) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < rankTopItems.size(); i++) {// 创建所有的fragment
            RankTopItem item = rankTopItems.get(i);
            if (item.selected) {
                selectedIndex = i;
            }
            if ("day".equals(item.type)) {
                RankDayFragment f = new RankDayFragment();
                mFragments.add(f);
            } else if ("week".equals(item.type)) {
                WeekRankFragment f = new WeekRankFragment();
                mFragments.add(f);
            } else if ("month".equals(item.type)) {
                RankMonthFragment f = new RankMonthFragment();
                mFragments.add(f);
            } else if ("tatal".equals(item.type)) {
                RankTotalFragment f = new RankTotalFragment();
                mFragments.add(f);
            } else if ("zhubo".equals(item.type)) {
                ZhuBoRankFragment f = new ZhuBoRankFragment();
                mFragments.add(f);
            } else if ("tuhao".equals(item.type)) {
                TuHaoRankFragment f = new TuHaoRankFragment();
                mFragments.add(f);
            } else if ("game".equals(item.type)) {
                GameRankFragment f = new GameRankFragment();
                mFragments.add(f);
            } else if ("gift".equals(item.type)) {
                GiftRankFragment f = new GiftRankFragment();
                mFragments.add(f);
            } else if ("online".equals(item.type)) {
                RankOnlineFragment f = new RankOnlineFragment();
                mFragments.add(f);
            }
        }

        // The adapter and the current page are set only after the loop, so the initial page uses
        // the final selectedIndex.
        pagerAdapter = new RankMainActivity.RankPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Keeps one page on each side of the current one alive, so neighbouring lists are not
        // rebuilt on every swipe.
        banner.getViewPager().setOffscreenPageLimit(1);
        banner.setCurrentItem(selectedIndex);// 默认选中的页
    }

    private void startTopLoading() {
        if (topPresenter == null) {
            // Created on first use and reused on later loads.
            topPresenter = new RankTopPresenter(getApplication(), this);
        }
        topPresenter.loadTopList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        bottomBar.setMsgUnRead(data.unread);
    }

    private class RankPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public RankPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fs) {
            super(context, fm, fs);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the top tab row in step with swipes, while onTopItemClick drives the opposite
        // direction.
        rankTopView.selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
