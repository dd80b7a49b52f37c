/*
 * Shows two visitor lists as pages in a banner under a tab header: a recent-visitor page and a
 * check-visitor page. bindViews looks up the views, initListeners wires the tab and page-change
 * handlers, and initUserData builds the pages and the adapter. A tab click highlights its tab and
 * moves the pager. A page change picks the tab from the fragment's type, so both paths end in the
 * same tab state.
 */
package com.bratetix.commonapp.module.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.befriend.fragment.recent.CheckVisitorFragment;
import com.bratetix.commonapp.module.befriend.fragment.recent.RecentVisitorFragment;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

/**
 * 访客记录
 */
public class UserCheckVisitorActivity extends BaseTitleActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ImageView backIcon;
    private TextView visitorTab;
    private TextView checkTab;
    private View visitorIndicator;
    private View checkIndicator;
    private ConvenientBanner banner;

    /**
     * Starting page; initFragments resets it to 0 and uses it only to choose the first page shown.
     */
    private int currentPosition;

    /**
     * Pages in display order. A fragment is added only when its tab view exists, so the page
     * positions depend on which tabs the layout has.
     */
    private ArrayList<BaseFragment> mFragments;
    private VisitorPagerAdapter pagerAdapter;

    /**
     * Depends on bindViews having run, since it checks the tab views and uses the banner. Calling
     * it again appends a second set of fragments to the existing list.
     */
    private void initFragments() {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        currentPosition = 0;
        if (visitorTab != null) {
            RecentVisitorFragment fragment = new RecentVisitorFragment();
            mFragments.add(fragment);
        }
        if (checkTab != null) {
            CheckVisitorFragment fragment = new CheckVisitorFragment();
            mFragments.add(fragment);
        }

        pagerAdapter = new VisitorPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // The limit equals the page count, so with two pages neither list is torn down when
        // switching between them.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());

        banner.setCurrentItem(currentPosition);
        // Applies the tab highlight for the first page directly rather than waiting for a listener
        // callback.
        onPageSelected(currentPosition);
    }

    /**
     * The active tab gets 20sp text and a visible indicator. The other tab gets 16sp text and an
     * invisible indicator, which still keeps its layout space.
     */
    private void selectVisitorTab() {
        if (visitorTab != null) {
            visitorTab.setSelected(true);
            visitorTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        if (checkTab != null) {
            checkTab.setSelected(false);
            checkTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (checkIndicator != null) {
            checkIndicator.setVisibility(View.INVISIBLE);
        }
        if (visitorIndicator != null) {
            visitorIndicator.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of selectVisitorTab with the check tab active.
     */
    private void selectCheckTab() {
        if (visitorTab != null) {
            visitorTab.setSelected(false);
            visitorTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        if (checkTab != null) {
            checkTab.setSelected(true);
            checkTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }
        if (visitorIndicator != null) {
            visitorIndicator.setVisibility(View.INVISIBLE);
        }
        if (checkIndicator != null) {
            checkIndicator.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initUserData(Bundle savedInstanceState) {
        initFragments();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        backIcon = findViewById(R.id.iv_back);
        visitorTab = findViewById(R.id.tv_check_visitor);
        checkTab = findViewById(R.id.tv_check);
        visitorIndicator = findViewById(R.id.view_visitor);
        checkIndicator = findViewById(R.id.view_check);
        banner = findViewById(R.id.cb_home);

    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_check_visitor_visitor);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        if (checkTab != null) {
            checkTab.setOnClickListener(this);
        }
        if (visitorTab != null) {
            visitorTab.setOnClickListener(this);
        }
        banner.setOnPageChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tab clicks assume the visitor page is at index 0 and the check page at index 1,
        // which holds only when both tab views exist.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_visitor:
                selectVisitorTab();
                banner.setCurrentItem(0);
                break;
            case R.id.tv_check:
                selectCheckTab();
                banner.setCurrentItem(1);
                break;
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores the event while the page list is null or empty. Any page that is not the
        // recent-visitor fragment selects the check tab.
        if (!ListUtil.isEmptyOrNull(mFragments)) {
            BaseFragment fragment = mFragments.get(position);
            if (fragment instanceof RecentVisitorFragment) {
                selectVisitorTab();
            } else {
                selectCheckTab();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds nothing to the base pager adapter; it only fixes the element type to BaseFragment.
     */
    private class VisitorPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {
        public VisitorPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> datas) {
            super(context, fm, datas);
        }
    }
}
