/*
 * Shows live lists for several tags, one pager page and one tab per tag. initViews builds a
 * TagLiveFragment and a tab for each tag in the list initIntent settles, so initIntent must run
 * first. A tab's tag is its page index, which onClick uses to move the pager. Page changes come
 * back through onPageSelected to mark the matching tab.
 */
package com.bratetix.commonapp.module.taglive;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.taglive.fragment.TagLiveFragment;
import com.bratetix.commonapp.pojo.tag.TagItem;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Live lists of several tags in tabs: one page per tag of TAGLIST (or just TAG), opened on TAG.
 */
public class TagLiveWithActvity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<TagItem> tags;
    private TagItem tagItem;

    @Override
    protected void initIntent(Intent intent) {
        tagItem = (TagItem) intent.getSerializableExtra("TAG");
        tags = (ArrayList<TagItem>) intent.getSerializableExtra("TAGLIST");
        // A missing or empty TAGLIST falls back to TAG alone; with neither, the list stays empty
        // and no page or tab is built.
        if (tags == null || tags.isEmpty()) {
            tags = new ArrayList<>();
            if (tagItem != null) {
                tags.add(tagItem);
            }
        }
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_taglive_with);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        tabLayout = (LinearLayout) findViewById(R.id.tabLL);
        viewPager = (ViewPager) findViewById(R.id.vp_content);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        ArrayList<TagLiveFragment> fragments = new ArrayList<>();
        int selected = 0;
        for (int i = 0; i < tags.size(); i++) {
            TagItem tag = tags.get(i);
            TagLiveFragment fragment = new TagLiveFragment();
            fragment.setTagName(tag.id);
            fragments.add(fragment);
            TextView tab = new TextView(this);
            tab.setText(tag.name);
            tab.setPadding(24, 12, 24, 12);
            tab.setBackgroundResource(R.drawable.rank_tab_bg);
            tab.setTag(i);
            tab.setOnClickListener(this);
            tabLayout.addView(tab);
            // A later tag with the same id overwrites an earlier match, and a tag with a null id
            // is never chosen; with no match the first page opens.
            if (tagItem != null && tag.id != null && tag.id.equals(tagItem.id)) {
                selected = i;
            }
        }
        viewPager.setAdapter(new BaseFragmentPagerAdapter<>(this, getSupportFragmentManager(), fragments));
        viewPager.addOnPageChangeListener(this);
        viewPager.setCurrentItem(selected);
        // The direct call marks the tab even when the pager does not report the selection, as when
        // selected stays 0 and the current item does not change.
        onPageSelected(selected);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any clicked view other than the back icon is a tab, whose Integer tag is its page index.
        if (v.getId() == R.id.iv_back) {
            finish();
        } else {
            viewPager.setCurrentItem((Integer) v.getTag());
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Afterwards exactly the tab at position is selected.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
