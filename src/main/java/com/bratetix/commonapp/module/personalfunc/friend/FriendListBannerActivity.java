/*
 * Shows a user's friend, fan or followed list, chosen by the FRIENDINDEX extra (-1, 0 or 1). For
 * -1 it shows a single pull-to-refresh list: loadData asks FriendListManager for a page, and
 * onUserResult hands the FriendListData reply to FriendListController, which shares the
 * fanFavItems list. For 0 or 1 it loads a weekly or monthly top list instead. The FriendTopData
 * event then fills the top view and builds one fragment page per known top item in a
 * ConvenientBanner, and top-item clicks move the banner. EventBus subscriptions run from onCreate
 * to onDestroy, and the top-list and reply handlers drop events while the activity is not active.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.FriendListController;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanFragment;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavFragment;
import com.bratetix.commonapp.module.user.friend.followlist.FriendListFragment;
import com.bratetix.commonapp.module.user.friend.tab.recommend.RecommendListFragment;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopData;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopListHelper;
import com.bratetix.commonapp.module.user.friend.topview.FriendTopView;
import com.bratetix.commonapp.module.user.friend.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonapp.pojo.user.friend.FriendTopItem;
import com.bratetix.commonbase.adapter.pager.BaseFragmentPagerAdapter;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友列表页面
 */
public class FriendListBannerActivity extends BaseTitleActivity {


    private String nickname;
    private TextView titleView;
    private ImageView backButton;
    private String userId;
    private FriendListManager friendListManager;
    private EmptyStateAdapter emptyStateAdapter;
    private String roomNumber;
    /**
     * Mode read from the FRIENDINDEX extra: -1 is friends, 0 is fans and 1 is follows. It picks
     * the layout, the title, the controller list type and which loader is called.
     */
    private int friendIndex;

    FriendTopView topView;

    /**
     * Created lazily in initController. The same list is handed to the controller through setItems
     * and passed again to every onPullResult call.
     */
    private ArrayList<FanFavItem> fanFavItems;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    /**
     * startPage stays 0. startIndex is the offset sent with each load and read back in
     * onUserResult; resetAndLoad sets it to 0 and reloadList recomputes it.
     */
    final private int startPage = 0;
    private int pageSize = 1000;
    private int startIndex = 0;
    private ConvenientBanner banner;

    private BannerPagerAdapter bannerPagerAdapter;
    private FriendTopListHelper topListHelper;
    private ArrayList<BaseFragment> mFragments;
    /**
     * Index of the top item marked selected, used as the banner's first page; it stays 0 when no
     * item is marked.
     */
    private int selectedTab;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        userId = intent.getStringExtra("USERID");
        roomNumber = intent.getStringExtra("ROOMNUMBER");
        nickname = intent.getStringExtra("NICKNAME");
        // A missing extra defaults to 0, which is the fans mode.
        friendIndex = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        topView = (FriendTopView) findViewById(R.id.friendTopView);

        banner = (ConvenientBanner) findViewById(R.id.cb_banner);

        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);


    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        String title = "";
        // Only friend mode wires pull-to-refresh, and the null checks cover a layout without those
        // views. Foot pulling is disabled.
        if (friendIndex == -1) {
            if (pullLayout != null && recyclerView != null) {
                pullLayout.setPullableView(recyclerView);
                pullLayout.setCanPullFoot(false);
            }
            title = getResources().getString(R.string.friend_activity_title);
        } else if (friendIndex == 0) {
            title = getResources().getString(R.string.fan_activity_title);
        } else if (friendIndex == 1) {
            title = getResources().getString(R.string.fav_activity_title);
        }

        // A non-empty nickname overrides the mode title. With friendIndex outside -1..1 and no
        // nickname, the title stays empty and the view keeps its layout text.
        if (!StringUtil.isEmptyOrNull(nickname)) {
            title = nickname;
        }
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        // Relies on friendIndex already being read from the intent. -1 gets the plain list layout;
        // every other value gets the banner layout.
        if (friendIndex == -1) {
            setContentView(R.layout.activity_friendlist_single);
        } else {
            setContentView(R.layout.activity_friendlist_banner);
        }
    }

    @Override
    protected void initViewListeners(Bundle savedInstanceState) {
        super.initViewListeners(savedInstanceState);
        backButton.setOnClickListener(this);

        // banner is null under the single-list layout, so the click listener is attached only in
        // banner mode.
        if (banner != null) {
            banner.setOnItemClickListener(new BannerItemClickListener(this));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Friend mode loads its list directly from offset 0. Fan and follow modes fetch a top
        // list, whose items then build the pager in onGetTopList.
        if (friendIndex == -1) {
            pageSize = 1000;
            resetAndLoad();
        } else {
            initTopHelper();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate and unregistering in onDestroy ties the subscriptions
        // to the activity's lifetime.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        // Returns early on an empty or null list. fanFavItems is only created in initController
        // together with the controller, so the controller exists whenever the loop runs.
        if (ListUtil.isEmptyOrNull(fanFavItems)) {
            return;
        }
        for (FanFavItem item : fanFavItems) {
            // Each item is checked on its own; an exception, such as from a null user, skips just
            // that item. The first matching id updates is_follow, refreshes the list and ends the
            // scan.
            try {
                User user = item.getUser();
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    friendListController.refresh();
                    break;
                }
            } catch (Exception e) {
                continue;
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(FriendTopData data) {
        // Events that arrive while the activity is not active are dropped; the same guard sits on
        // the other top-list and reply handlers.
        if (!isActive) {
            return;
        }
        topView.setItems(this, data.items);
        setupPager(data.items);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (!isActive) {
            return;
        }
        // The top view and the pager are both built from data.items in onGetTopList, so the
        // clicked position is used directly as the page index.
        banner.setCurrentItem(data.position);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FriendListData data) {
        if (!isActive) {
            return;
        }
        // startIndex and pageSize are read as they are now, not as they were when the request went
        // out, so a reload that changes startIndex before the reply arrives changes what the
        // controller receives.
        friendListController.onPullResult(pullLayout, fanFavItems, startIndex, pageSize, startPage, data.list);
    }

    /**
     * Called from the empty-state adapter's reset. Before the first load the manager is null and
     * nothing happens; otherwise the next offset comes from FriendListManager.pageCount over the
     * current items and pageSize, and loadData fetches from there.
     */
    final void reloadList() {
        if (friendListManager == null) {
            return;
        }
        startIndex = FriendListManager.pageCount(fanFavItems, pageSize);
        loadData();
    }


    /**
     * Starts the list over from offset 0.
     */
    private void resetAndLoad() {
        startIndex = 0;
        loadData();
    }

    /**
     * Created once in initController and reused for every reply and follow update.
     */
    private FriendListController friendListController;

    private void initController() {
        if (fanFavItems == null) {
            fanFavItems = new ArrayList<>();
        }
        if (friendListController == null) {
            friendListController = new FriendListController(this);
            // The list type follows friendIndex; a value outside -1..1 leaves it unset before the
            // items, recycler view and empty-state adapter are attached.
            if (friendIndex == -1) {
                friendListController.setListType(34);
            } else if (friendIndex == 0) {
                friendListController.setListType(14);
            } else if (friendIndex == 1) {
                friendListController.setListType(30);
            }

            friendListController.setItems(fanFavItems);
            friendListController.setRecyclerView(recyclerView);
            friendListController.setItemListener(createEmptyAdapter());
            friendListController.initAdapters();
        }
    }

    /**
     * Cached, so the controller always receives the same FriendBannerAdapter, whose reset calls
     * reloadList.
     */
    private EmptyStateAdapter createEmptyAdapter() {
        if (emptyStateAdapter == null) {
            emptyStateAdapter = new FriendBannerAdapter(this);
        }
        return emptyStateAdapter;
    }

    private void initTopHelper() {
        if (topListHelper == null) {
            // The helper is created once. Each call then requests the weekly list for fans or the
            // monthly list for follows; initData never calls this in friend mode.
            topListHelper = new FriendTopListHelper(getApplication(), this);

        }
        if (friendIndex == 0) {
            topListHelper.loadWeekTop();
        } else if (friendIndex == 1) {
            topListHelper.loadMonthTop();
        }
    }

    private void loadData() {
        // Makes sure the controller and its shared list exist before any reply reaches
        // onUserResult.
        initController();
        if (friendListManager == null) {
            friendListManager = new FriendListManager(getApplication());
        }
        // Dispatches by mode with the current startIndex, pageSize and target userId; any other
        // friendIndex sends no request.
        if (friendIndex == -1) {
            friendListManager.loadFriends(startIndex, pageSize, userId);
        } else if (friendIndex == 0) {
            friendListManager.loadFans(startIndex, pageSize, userId);
        } else if (friendIndex == 1) {
            friendListManager.loadFollows(startIndex, pageSize, userId);
        }
    }

    private void setupPager(ArrayList<FriendTopItem> items) {
        // The fragment list is created once and each call appends to it.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        // Walks the top items in order, and when several are marked selected the last one wins.
        // For example, items fan, fav, tuijian with fav selected give selectedTab 1.
        for (int i = 0; i < items.size(); i++) {
            FriendTopItem item = items.get(i);
            if (item.selected) {
                selectedTab = i;
            }


            BaseFragment fragment;
            // Each known type adds one page and any other type adds none. Fan and fav pages are
            // built for userId, shouhu pages use roomNumber, and tuijian pages take no argument.
            if ("fan".equals(item.type)) {
                fragment = new FanFragment(userId);
                mFragments.add(fragment);
            } else if ("fav".equals(item.type)) {
                fragment = new FavFragment(userId);
                mFragments.add(fragment);
            } else if ("shouhu".equals(item.type)) {
                fragment = new FriendListFragment(roomNumber);
                mFragments.add(fragment);
            } else if ("tuijian".equals(item.type)) {
                fragment = new RecommendListFragment();
                mFragments.add(fragment);
            }
        }
        bannerPagerAdapter = new BannerPagerAdapter(this, getSupportFragmentManager(), mFragments);

        banner.setAdapter(bannerPagerAdapter);
        // Setting the offscreen limit to the fragment count keeps every page alive while swiping;
        // with three fragments the limit is 3.
        banner.getViewPager().setOffscreenPageLimit(mFragments.size());
        banner.setCurrentItem(selectedTab);
    }

    /**
     * Adds nothing to the generic fragment pager adapter beyond fixing its item type to
     * BaseFragment.
     */
    private class BannerPagerAdapter extends BaseFragmentPagerAdapter<BaseFragment> {


        public BannerPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> items) {
            super(context, fm, items);
        }
    }


}
