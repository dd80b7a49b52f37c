/*
 * Shows transaction records as a row of tabs above a swipeable pager with one page per tab. After
 * the layout is set up, a RecordTopPresenter is asked for the tab items, and they arrive as a
 * RecordTopData event. Items of four known types are kept, and each becomes a tab and a fragment
 * at the same position. Tabs and pages stay in step in both directions: a swipe calls
 * topView.selectItem, and a tab click posts ItemSelectData, which moves the banner.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.ItemSelectData;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopData;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopPresenter;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopView;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonapp.widget.fragment.web.WebFragment;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.config.UrlBuilder;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 交易记录
 */
public class BalanceRecordActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private RecordTopView topView;

    private ConvenientBanner banner;

    private RecordPagerAdapter pagerAdapter;

    /**
     * Tab to open first. It comes from the intent, and is -1 when absent, in which case
     * setupFragments uses the first item flagged selected.
     */
    private int selectedIndex;

    /**
     * Position of the last "hot" tab seen in setupFragments; it stays -1 if none.
     */
    private int hotIndex = -1;
    private ImageView backButton;

    private ArrayList<BaseFragment> mFragments;

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balancerecord);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        selectedIndex = intent.getIntExtra("RECORDRECEIVEINDEX", -1);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        topView = (RecordTopView) findViewById(R.id.recordTopView);

        banner = (ConvenientBanner) findViewById(R.id.cb_home);
        backButton = (ImageView) findViewById(R.id.iv_back);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        loadTopView();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        super.initListener(savedInstanceState);
        // Page changes reach onPageSelected, which highlights the matching tab; the back button is
        // routed to onClick.
        banner.setOnPageChangeListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    private void loadTopView() {
        // The presenter is created once and reused on later loads.
        if (topPresenter == null) {
            topPresenter = new RecordTopPresenter(getApplication(), this);
        }
        topPresenter.requestTopItems();
    }

    private RecordTopPresenter topPresenter;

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
    public void onGetTopList(RecordTopData event) {
        ArrayList<RecordTopItem> items = new ArrayList<>();
        // Only these four types have a page. Filtering here means topView and setupFragments get
        // the same list, so index i is the same entry in both. Example: attention, an unknown
        // type, hot becomes attention, hot, and tab 1 maps to SendRecordFragment.
        for (RecordTopItem item : event.items) {
            if ("attention".equals(item.type) || "hot".equals(item.type)
                    || "near".equals(item.type) || "webview".equals(item.type)) {
                items.add(item);
            }
        }
        topView.initItems(this, items);
        setupFragments(items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData event) {
        // A tab click moves the pager to the same position, since tabs and pages share indices.
        banner.setCurrentItem(event.position);
    }

    /**
     * Plain pager adapter over the fragment list; all page handling comes from
     * BaseFragmentPagerAdapter.
     */
    private class RecordPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public RecordPagerAdapter(Context mContext, FragmentManager fm, ArrayList<BaseFragment> mItems) {
            super(mContext, fm, mItems);
        }

    }

    private void setupFragments(ArrayList<RecordTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Fragments are added in item order; items with an unknown type are dropped before this is
        // called, so tab positions and page positions stay aligned.
        for (int i = 0; i < items.size(); i++) {
            RecordTopItem item = items.get(i);
            // The item's own selected flag counts only when the intent gave no index.
            if (selectedIndex == -1 && item.selected) {
                selectedIndex = i;
            }
            if ("attention".equals(item.type)) {
                ChargeRecordFragment f = new ChargeRecordFragment();
                mFragments.add(f);
            } else if ("hot".equals(item.type)) {
                SendRecordFragment fragment = new SendRecordFragment();
                mFragments.add(fragment);
                hotIndex = i;
            } else if ("near".equals(item.type)) {
                ReceiveRecordFragment f = new ReceiveRecordFragment();
                mFragments.add(f);
            } else if ("webview".equals(item.type)) {
                WebFragment f = new WebFragment();
                Bundle bundle = new Bundle();
                // Web pages load the item's URL with the current user's token appended, passed to
                // WebFragment under the "URL" key.
                bundle.putString("URL", UrlBuilder.appendToken(item.url, UserCache.getInstance().getCache().token));
                f.setArguments(bundle);
                mFragments.add(f);
            }

        }

        pagerAdapter = new RecordPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);

        // The offscreen limit equals the page count, so every page stays created while the user
        // swipes between them.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        // Opens on the chosen tab once all pages exist.
        banner.setCurrentItem(selectedIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab highlight on the page the user swiped to.
        topView.selectItem(position);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
