package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainNoTitleActivity;
import com.bratetix.commonapp.module.attention.fragment.AttentionDynamicFragment;
import com.bratetix.commonapp.module.dynamic.AllDyanmicListStatus;
import com.bratetix.commonapp.module.dynamic.DynamicListLoader;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopController;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopData;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopView;
import com.bratetix.commonapp.module.dynamic.topview.DynamicTopView_B;
import com.bratetix.commonapp.module.dynamic.topview.ItemSelectData;
import com.bratetix.commonapp.module.dynamic.video.DynamicVideoFragment;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.main.bottom.MainBottomView_B;
import com.bratetix.commonapp.module.message.MessageController;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.dynamic.DynamicItem;
import com.bratetix.commonapp.pojo.dynamic.top.DynamicTopItem;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.helper.FragmentSwitcher;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * *
 * 作用:大屏主页
 */
public class LargeScreenMainActivity extends BaseMainNoTitleActivity implements ViewPager.OnPageChangeListener {

    /**
     * Either bottom or top view variant may be missing from the layout, so each is null-checked
     * before use.
     */
    private MainBottomView bottomView;
    private MainBottomView_B bottomViewB;
    private DynamicTopView topView;//顶部栏
    private DynamicTopView_B topViewB;//顶部栏

    private TextView msgCountView;

    private ConvenientBanner banner;
    private DynamicListLoader presenter;
    private DynamicTopController topPresenter;

    private LargeScreenPagerAdapter pagerAdapter;
    private ArrayList<BaseFragment> mFragments;

    private DynamicVideoFragment videoFragment;

    private View emptyView;

    /**
     * Pager position of the video tab; stays 0 if no "video" item arrives, which then matches the
     * first page.
     */
    private int videoPageIndex;

    /**
     * Selected pager position, set by the top list's selected flag, page swipes and top bar
     * clicks.
     */
    private int currentPage;

    private FragmentSwitcher fragmentSwitcher;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        bottomView = (MainBottomView) findViewById(R.id.mainBottom);
        bottomViewB = (MainBottomView_B) findViewById(R.id.mainBottom_B);
        topView = (DynamicTopView) findViewById(R.id.dynamicTopView);
        topViewB = (DynamicTopView_B) findViewById(R.id.dynamicTopView_B);
        msgCountView = (TextView) findViewById(R.id.tv_msg_count);
        banner = (ConvenientBanner) findViewById(R.id.cb_home);
        emptyView = findViewById(R.id.emptyLL);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (bottomView != null) {
            bottomView.init(getApplication(), this);
            // Tab 1 is marked as current in both bottom-bar variants.
            bottomView.applyTabState(1);
        }
        if (bottomViewB != null) {
            bottomViewB.init(getApplication(), this);
            bottomViewB.applyTabState(1);
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_largescreen_main);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        if (bottomView != null) {
            bottomView.setClickListeners();
        }
        if (bottomViewB != null) {
            bottomViewB.setClickListeners();
        }
        if (banner != null) {
            banner.setOnPageChangeListener(this);
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        // Unread count is queried on every resume; the result comes back as TotalUnReadData.
        MessageController.queryUnRead();
    }

    /**
     * Builds one fragment per top item of a known type; other types add no fragment, so pager
     * positions can drift from top item indexes.
     */
    private void setupFragments(ArrayList<DynamicTopItem> list) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            DynamicTopItem item = list.get(i);
            if (item.selected) {
                currentPage = i;
            }
            if ("video_attention".equals(item.type)) {//关注
                AttentionDynamicFragment attentionDynamicFragment = new AttentionDynamicFragment();
                mFragments.add(attentionDynamicFragment);
            } else if ("video".equals(item.type)) {
                DynamicVideoFragment videoFragment = new DynamicVideoFragment();
                mFragments.add(videoFragment);
                this.videoFragment = videoFragment;
                // indexOf on the list just added to gives the position of this fragment; with
                // several "video" items the last one wins.
                videoPageIndex = mFragments.indexOf(videoFragment);
            }
        }
        pagerAdapter = new LargeScreenPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // One offscreen page each side keeps neighbouring fragments alive.
        banner.getViewPager().setOffscreenPageLimit(1);
        banner.setCurrentItem(currentPage);
        // Called by hand because setCurrentItem may not fire the listener when the position
        // doesn't change, and the top bar colours would stay unset.
        onPageSelected(currentPage);
    }

    private void initTopView() {
        if (topPresenter == null) {
            topPresenter = new DynamicTopController(getApplication(), this);
        }
        topPresenter.queryTopList();
    }


    private void requestList() {
        if (presenter == null) {
            presenter = new DynamicListLoader(getApplication());
        }
        // Tags the request with this activity's hash so onListResult can ignore replies meant for
        // other screens.
        presenter.setHashCode(hashCode());
        // Only one item from offset 0 is asked for; just the first result is shown.
        presenter.loadVideoList(0, 1, null);
    }


    @Override
    protected void loadData(Bundle savedInstanceState) {
        // 没有轮播布局时只显示单个视频页
        if (banner == null) {
            // Layouts without a banner show the video fragment directly; this branch never sets up
            // the pager or top list.
            fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
            videoFragment = new DynamicVideoFragment();
            fragmentSwitcher.showFragment(videoFragment);
        } else {
            initTopView();
        }
        requestList();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 动态顶部栏
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(DynamicTopData event) {
        if (topView != null) {
            topView.setData(this, event.items);
        }
        if (topViewB != null) {
            topViewB.setData(this, event.items);
        }
        setupFragments(event.items);
    }

    /**
     * 动态列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListResult(AllDyanmicListStatus event) {
        // The list event is shared with other screens; this check ignores replies requested by
        // anyone else.
        if (event.mHashCode != hashCode()) {//不是自己请求的，就不处理
            return;
        }
        if (ListUtil.isEmptyOrNull(event.list)) {
            // emptyView is used without a null check, so every layout for this screen must contain
            // it.
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (banner == null) {
                emptyView.setVisibility(View.INVISIBLE);
                DynamicItem item = event.list.get(0);
                videoFragment.setDynamicItem(item);
            } else {
                // On the banner layout the item is only shown while the video page is selected;
                // results arriving on another page are dropped.
                if (currentPage == videoPageIndex) {
                    emptyView.setVisibility(View.INVISIBLE);
                    DynamicItem item = event.list.get(0);
                    videoFragment.setDynamicItem(item);
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        if (topViewB != null) {
            topViewB.setSelectedPosition(position);
            if (currentPage != videoPageIndex) {
                // Colour mode 2 for non-video pages and 1 for the video page.
                topViewB.setTextColor(2);
            } else {
                topViewB.setTextColor(1);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * 在动态栏里面点击
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        // Set ahead of setCurrentItem so the state is right even if the pager fires no selection
        // callback.
        currentPage = event.position;
        // banner is assumed non-null; clicks come from the top bar, which only shows on the banner
        // layout.
        banner.setCurrentItem(event.position);
    }

    /**
     * 未读消息数量更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData event) {
        if (msgCountView != null) {
            // Zero or a negative count hides the badge; INVISIBLE keeps its space in the layout.
            if (event.unread > 0) {
                msgCountView.setText(String.valueOf(event.unread));
                msgCountView.setVisibility(View.VISIBLE);
            } else {
                msgCountView.setVisibility(View.INVISIBLE);
            }
        }
        if (bottomView != null) {
            bottomView.setMsgUnRead(event.unread);
        }
        if (bottomViewB != null) {
            bottomViewB.setMsgUnRead(event.unread);
        }
    }


    /**
     * Pager adapter over the fragment list from setupFragments.
     */
    private class LargeScreenPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public LargeScreenPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> data) {
            super(context, fm, data);
        }

    }

}
