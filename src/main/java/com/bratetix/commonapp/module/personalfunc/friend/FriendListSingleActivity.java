/*
 * Shows one pull-to-refresh list of a user's friends, fans or followed users, chosen by the
 * FRIENDINDEX extra (-1, 0 or 1). initData starts at offset 0. loadData creates
 * FriendListController and its shared fanFavItems list once, then asks FriendListManager for a
 * page, and a FriendListData, FanListData or FavListData event hands the rows to the controller. A
 * reload from the empty-state adapter resumes at an offset computed from the current items, and
 * follow changes posted on EventBus update matching rows in place. Subscriptions run from onCreate
 * to onDestroy, and reply handlers drop events while the activity is not active.
 */
package com.bratetix.commonapp.module.personalfunc.friend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.user.friend.fragment.fan.FanListData;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.friend.FriendListData;
import com.bratetix.commonapp.module.user.friend.FriendListController;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 好友列表页面
 */
public class FriendListSingleActivity extends BaseTitleActivity {


    private String nickname;
    private TextView titleView;
    private ImageView backButton;
    private String userId;
    private FriendListManager friendListManager;
    private EmptyStateAdapter emptyStateAdapter;
    /**
     * -1 is friends, 0 is fans and 1 is follows, and a missing extra gives 0. It drives the title,
     * page size, list type and loader call.
     */
    private int friendIndex;

    private ArrayList<FanFavItem> fanFavItems;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;
    final private int startPage = 0;
    /**
     * Replaced in initViews: 1000 for friends and 100 for fans and follows. Loads, reloads and
     * reply handling all read the current value.
     */
    private int pageSize = 1000;
    /**
     * Offset of the next request. It is 0 after resetAndLoad and recomputed from the current items
     * in reloadList.
     */
    private int startIndex = 0;

    @Override
    protected void onHandleIntent(Intent intent) {
        super.onHandleIntent(intent);
        userId = intent.getStringExtra("USERID");
        nickname = intent.getStringExtra("NICKNAME");
        friendIndex = intent.getIntExtra("FRIENDINDEX", 0);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = (TextView) findViewById(R.id.tv_title);
        backButton = (ImageView) findViewById(R.id.iv_back);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        recyclerView = (MyRecyclerView) findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Head pulls stay enabled and foot pulling is disabled.
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
        String title = "";
        if (friendIndex == -1) {
            title = getResources().getString(R.string.friend_activity_title);
            pageSize = 1000;
        } else if (friendIndex == 0) {
            title = getResources().getString(R.string.fan_activity_title);
            pageSize = 100;
        } else if (friendIndex == 1) {
            title = getResources().getString(R.string.fav_activity_title);
            pageSize = 100;
        }

        // The nickname replaces the mode title only when userId differs from the cached current
        // user's id, that is, when viewing another user's list. For one's own list the mode title
        // stays.
        if (!StringUtil.isEmptyOrNull(nickname) && !UserCache.getInstance().getCache().userid.equals(userId)) {
            title = nickname;
        }
        // With friendIndex outside -1..1 and no nickname override, the title is empty and left
        // unset.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }

    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_friendlist_single);
    }

    @Override
    protected void initViewListeners(Bundle savedInstanceState) {
        super.initViewListeners(savedInstanceState);
        backButton.setOnClickListener(this);

        // Pull gestures go to a PullRefreshListener that holds this activity.
        pullLayout.setPullListener(new PullRefreshListener(this));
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

        // Every opening starts the list from offset 0.
        resetAndLoad();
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
        // Returns early on an empty or null list. The list is only created alongside the
        // controller in initController, so the controller exists whenever the loop runs.
        if (ListUtil.isEmptyOrNull(fanFavItems)) {
            return;
        }
        for (FanFavItem item : fanFavItems) {
            // An exception on one item, such as a null user, skips only that item. The first
            // matching id updates is_follow, refreshes the list and stops the scan.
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
    public void onUserResult(FriendListData data) {
        // The three reply types are handled identically, and replies that arrive while the
        // activity is not active are dropped.
        if (!isActive) {
            return;
        }
        // startIndex and pageSize are read at reply time, so a reload or reset that runs before
        // this reply arrives changes what the controller receives.
        friendListController.onPullResult(pullLayout, fanFavItems, startIndex, pageSize, startPage, data.list);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FanListData data) {
        if (!isActive) {
            return;
        }
        friendListController.onPullResult(pullLayout, fanFavItems, startIndex, pageSize, startPage, data.list);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData data) {
        if (!isActive) {
            return;
        }
        friendListController.onPullResult(pullLayout, fanFavItems, startIndex, pageSize, startPage, data.list);
    }

    /**
     * Called from FriendSingleAdapter's reset. It does nothing before the first load, since the
     * manager is still null; otherwise the offset comes from FriendListManager.pageCount over the
     * current items and pageSize.
     */
    final void reloadList() {
        if (friendListManager == null) {
            return;
        }
        startIndex = FriendListManager.pageCount(fanFavItems, pageSize);
        loadData();
    }


    /**
     * Package-visible so other classes in this package can restart the list from offset 0.
     */
    final void resetAndLoad() {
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

    private EmptyStateAdapter createEmptyAdapter() {
        // Cached, so the controller always receives the same FriendSingleAdapter, whose reset
        // calls reloadList.
        if (emptyStateAdapter == null) {
            emptyStateAdapter = new FriendSingleAdapter(this);
        }
        return emptyStateAdapter;
    }


    private void loadData() {
        // Makes sure the controller and its shared list exist before any reply reaches an
        // onUserResult handler.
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


}
