/*
 * Shows a user's fan and follow lists as pages of a ConvenientBanner under a tab strip, with a
 * search box that swaps in a search-results fragment. readIntent takes the user id, nickname and
 * start index. initView asks FriendTopListHelper for the default tabs, and the answer arrives as a
 * FriendTopData event that fills the tab view and builds one fragment per tab. Tab clicks come
 * back as ItemSelectData and move the banner. EventBus registration spans onCreate to onDestroy,
 * and message 0 on activityHandler runs search().
 */
package com.bratetix.commonapp.module.user.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavFragment;
import com.bratetix.commonapp.module.user.friend.searchuser.SearchUserFragment;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopData;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopListHelper;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopView;
import com.bratetix.commonapp.module.user.friend.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.helper.FragmentSwitcher;
import com.bratetix.commonbase.ui.fragment.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendListActivity extends BaseTitleActivity {


    private LinearLayout searchLayout;
    EditText searchEdit;
    private ImageView backIcon;
    private TextView titleView;
    private ConvenientBanner banner;

    FriendTopView topView;
    private FriendTopListHelper topPresenter;
    private FragmentSwitcher fragmentSwitcher;
    private SearchUserFragment searchRequest;

    /**
     * Default start index when the intent carries no FRIENDINDEX.
     */
    private final int initIndex = 0;
    /**
     * -1 selects the generic friend title and is later treated as page 0; 0 selects the fan title
     * and 1 the follow title.
     */
    private int friendIndex;

    private String userId;
    private String nickname;

    private ArrayList<BaseFragment> mFragments;
    private FriendPagerAdapter pagerAdapter;

    /**
     * Assumes search() has run at least once, since that is where fragmentSwitcher and
     * searchRequest are created.
     */
    final void showSearchResult() {
        fragmentSwitcher.showFragment(searchRequest);
    }

    /**
     * The helper is created once and reused, and its result comes back through onGetTopList rather
     * than as a return value.
     */
    private void loadTopView() {
        if (topPresenter == null) {
            topPresenter = new FriendTopListHelper(getApplication(), this);
        }
        topPresenter.loadDefaultTop();
    }

    @Override
    protected void bindViews(Bundle savedInstanceState) {
        searchLayout = (LinearLayout) findViewById(R.id.searchLL);
        backIcon = (ImageView) findViewById(R.id.iv_back);
        searchEdit = (EditText) findViewById(R.id.et_search);
        titleView = (TextView) findViewById(R.id.tv_title);
        topView = (FriendTopView) findViewById(R.id.friendTopView);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        UserCache cache = UserCache.getInstance().getCache();
        // userId comes from the intent and must not be null here. The search box is shown only
        // when the list belongs to the logged-in user.
        if (!userId.equals(cache.userid)) {
            searchLayout.setVisibility(View.GONE);
        } else {
            searchLayout.setVisibility(View.VISIBLE);
        }
        // An index other than -1, 0 or 1 leaves the title empty, and the view then keeps its
        // layout text. Any non-empty nickname replaces the chosen title.
        String title = "";
        if (friendIndex == -1) {
            title = getResources().getString(R.string.friend_activity_title);
        } else if (friendIndex == 0) {
            title = getResources().getString(R.string.fan_activity_title);
        } else if (friendIndex == 1) {
            title = getResources().getString(R.string.fav_activity_title);
        }
        if (!StringUtil.isEmptyOrNull(nickname)) {
            title = nickname;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
    }

    /**
     * The switcher and the fragment are created once. Each later call only updates the keyword and
     * puts the same fragment instance back into the frame.
     */
    final void search() {
        if (fragmentSwitcher == null) {
            fragmentSwitcher = new FragmentSwitcher(this, R.id.framelayout);
        }
        if (searchRequest == null) {
            searchRequest = new SearchUserFragment();
        }
        searchRequest.setKeyword(searchEdit.getText().toString());
        fragmentSwitcher.replaceFragment(searchRequest);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendlist);
    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backIcon.setOnClickListener(this);
        // Each listener gets this activity, so the listeners can reach searchEdit, search() and
        // the handler.
        searchEdit.setOnEditorActionListener(new FriendSearchEditorListener(this));
        searchEdit.addTextChangedListener(new FriendSearchWatcher(this));
        banner.setOnPageChangeListener(new FriendBannerListener(this));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vid = v.getId();
        if (vid == R.id.iv_back) {
            FriendListActivity.this.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the two subscriber methods below
        // receive events only while the activity exists.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(FriendTopData data) {
        // Results that arrive after the activity stops being active are dropped.
        if (!isActive) {
            return;
        }
        topView.setTopItems(this, data.items);
        setupFragments(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!isActive) {
            return;
        }
        // The tab position is used directly as the banner page index, which holds because pages
        // are built in tab order.
        banner.setCurrentItem(data.position);
    }

    @Override
    protected void readIntent(Intent intent) {
        super.readIntent(intent);
        // FRIENDINDEX falls back to initIndex (0), which selects the fan title and the first page.
        userId = intent.getStringExtra("USERID");
        nickname = intent.getStringExtra("NICKNAME");
        friendIndex = intent.getIntExtra("FRIENDINDEX", initIndex);
    }

    /**
     * Builds one page per tab in tab order: "fan" gives a FanFragment and "fav" a FavFragment,
     * both for userId. Items of any other type add no page.
     */
    private void setupFragments(ArrayList<FriendTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }

        for (int i = 0; i < items.size(); i++) {
            FriendTopItem item = items.get(i);
            if ("fan".equals(item.type)) {
                FanFragment fanRequest = new FanFragment(userId);
                mFragments.add(fanRequest);
            } else if ("fav".equals(item.type)) {
                FavFragment favRequest = new FavFragment(userId);
                mFragments.add(favRequest);
            }

        }
        pagerAdapter = new FriendPagerAdapter(this, getSupportFragmentManager(), mFragments);
        banner.setAdapter(pagerAdapter);
        // Setting the offscreen limit to the page count keeps every page alive, so switching tabs
        // does not rebuild fragments. For example, two tabs give a limit of 2.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        // The generic view (-1) opens on the first page.
        if (friendIndex == -1) {
            friendIndex = 0;
        }
        banner.setCurrentItem(friendIndex);
    }

    private class FriendPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {

        public FriendPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> mFragments) {
            super(context, fm, mFragments);
        }
    }


    public FriendListActivity() {
        super();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        loadTopView();
    }


    /**
     * Created when the activity is constructed, so it exists before any listener can post to it.
     */
    ActivityHandler activityHandler = new ActivityHandler(this);

    // Holds the activity weakly so pending messages do not leak it
    class ActivityHandler extends Handler {
        private WeakReference<FriendListActivity> activityRef;

        public ActivityHandler(FriendListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef != null) {
                FriendListActivity activity = activityRef.get();
                if (activity != null) {
                    activity.onHandlerMessage(msg);
                }
            }
        }
    }


    /**
     * Only what 0 is handled; any other value is ignored.
     */
    private void onHandlerMessage(Message msg) {
        switch (msg.what) {
            case 0:
                search();
                break;
        }
    }


    long searchDelay = 1000;
}
