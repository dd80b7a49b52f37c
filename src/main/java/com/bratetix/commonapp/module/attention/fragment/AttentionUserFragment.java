/*
 * Fragment that shows the signed-in user's followed accounts in two lists: a list of followed
 * users who are live, above a pull-to-refresh list of all followed users. refreshData resets
 * paging and starts both requests. Results come back as EventBus events on the main thread and are
 * copied into the lists the adapters hold. The app bar offset decides whether pull-to-refresh is
 * allowed. A search fragment can be shown over the layout, and a Handler routes a message code to
 * opening it.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.livelist.LiveListLoader;
import com.bratetix.commonapp.core.livelist.event.AttentionLiveEvent;
import com.bratetix.commonapp.module.attention.fragment.adapter.AttentionUserAdapter;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.user.friend.FriendListController;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.user.friend.fragment.fav.FavListData;
import com.bratetix.commonapp.module.user.friend.searchuser.SearchUserFragment;
import com.bratetix.commonapp.pojo.livelist.LiveItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.pojo.user.friend.FanFavItem;
import com.bratetix.commonbase.ui.fragment.BaseFragment;
import com.bratetix.commonbase.helper.FragmentSwitcher;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.recyclerview.AutoMeasureLinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also listens to the app bar's offset, so pull-to-refresh only works when the bar is fully
 * expanded.
 */
public class AttentionUserFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    EditText searchEdit;
    private PullLayout pullLayout;
    private MyRecyclerView liveListView;
    private MyRecyclerView userListView;

    private AttentionUserAdapter liveAdapter;
    /**
     * Backing list owned by the fragment; liveAdapter is given this same instance, so the event
     * handler updates it in place.
     */
    private ArrayList<LiveItem> liveItems;
    /**
     * Backing list for followed users, handed to followAdapter and also used to compute the next
     * page offset.
     */
    private ArrayList<FanFavItem> fanFavItems;
    private FriendListController followAdapter;
    private EmptyStateAdapter commonAdapter;

    private LiveListLoader liveRequest;
    private FriendListManager userRequest;
    private AppBarLayout appBarLayout;
    /**
     * Passed with offset and pageSize to onPullResult; offset starts equal to it after
     * refreshData.
     */
    private final int initialOffset = 0;
    private final int pageSize = 100;
    /**
     * Paging position for the user list: reset to 0 by refreshData, recomputed by loadMoreUsers.
     */
    private int offset = 0;
    private LinearLayout liveUserLayout;

    SearchUserFragment searchFragment;
    private FragmentSwitcher mFragmentManager;


    @Override
    protected void findViews(Bundle savedInstanceState) {
        searchEdit = (EditText) findViewById(R.id.et_search);
        pullLayout = (PullLayout) findViewById(R.id.pullView);
        liveListView = (MyRecyclerView) findViewById(R.id.rv_live);
        userListView = (MyRecyclerView) findViewById(R.id.rv_list);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);
        liveUserLayout = (LinearLayout) findViewById(R.id.liveuserLL);

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        TxtCache txtCache = TxtCache.getCache(getActivity().getApplication());
        // Fills the hint's format placeholder with the user-number label from TxtCache.
        searchEdit.setHint(String.format(getResources().getString(R.string.SearchUser_search_hint), txtCache.usernumber_name));

        pullLayout.setPullableView(userListView);
        // Only the head pull (refresh) is enabled here; the foot pull is turned off.
        pullLayout.setCanPullFoot(false);
        pullLayout.setDelayDist(150);
    }

    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_attention_user);
    }


    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        appBarLayout.addOnOffsetChangedListener(this);
        // Each listener is given this fragment so it can call back into its package-level methods.
        pullLayout.setPullListener(new UserPullListener(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * 显示搜索模块
     */
    final void showSearch() {
        // The switcher and search fragment are created on first use and reused, so repeated
        // searches show the same fragment instance.
        if (mFragmentManager == null) {
            mFragmentManager = new FragmentSwitcher(AttentionUserFragment.this, R.id.framelayout);
        }
        if (searchFragment == null) {
            searchFragment = new SearchUserFragment();
        }
        // The keyword is set again on every call so the search reflects the current text field.
        searchFragment.setKeyword(searchEdit.getText().toString());
        mFragmentManager.show(searchFragment);
    }

    /**
     * 隐藏搜索模块
     */
    final void showSearchFragment() {
        // Expects showSearch to have run first; mFragmentManager and searchFragment are only
        // created there.
        mFragmentManager.hide(searchFragment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionUserResult(AttentionLiveEvent event) {
        // Clears first, so an empty or null result hides the live strip rather than leaving stale
        // items. Relies on liveItems having been created by initLiveAdapter.
        liveItems.clear();
        if (ListUtil.isEmptyOrNull(event.list)) {
            liveUserLayout.setVisibility(View.GONE);
        } else {
            liveItems.addAll(event.list);
            liveUserLayout.setVisibility(View.VISIBLE);
        }
        if (liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so events posted during later setup are received;
        // unregistered in onDestroy to pair with it.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Dropping the adapters lets the next initLiveAdapter/initUserAdapter call build fresh
        // ones bound to the new views, while the item lists are kept.
        if (liveAdapter != null) {
            liveAdapter = null;
        }
        if (followAdapter != null) {
            followAdapter = null;
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData followUserData) {
        // Finds the first item whose user id matches, updates its follow flag, refreshes the list
        // and stops. An exception on one item is caught and the loop moves on to the next item.
        if (ListUtil.isEmptyOrNull(fanFavItems)) {
            return;
        }
        for (FanFavItem fanFavItem : fanFavItems) {
            try {
                User user = fanFavItem.getUser();
                if (!followUserData.userid.equals(user.id)) {
                    continue;
                }
                user.is_follow = followUserData.isfollow;
                followAdapter.refresh();
                break;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset is 0 only when the bar is fully expanded; for example -40 while partly
        // collapsed turns the head pull off.
        pullLayout.setCanPullHead(verticalOffset == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserResult(FavListData event) {
        // Ignores results for any user other than the cached signed-in user, and results that
        // arrive before the user adapter exists.
        if (followAdapter != null && event.userid.equals(UserCache.getInstance().getCache().userid)) {
            followAdapter.onPullResult(pullLayout, fanFavItems, offset, pageSize, initialOffset, event.list);
        }
    }

    /**
     * 初始化数据，跟业务相关
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        refreshData();
    }

    /**
     * 加载更多用户
     */
    final void loadMoreUsers() {
        // userRequest is only created by requestUserList, so this does nothing until a first load
        // has run.
        if (userRequest == null) {
            return;
        }
        // The next offset is derived from how many items are already loaded, using the page size.
        offset = FriendListManager.pageCount(fanFavItems, pageSize);
        requestUserList();
    }

    private void initLiveAdapter() {
        if (liveItems == null) {
            liveItems = new ArrayList<>();
        }
        if (liveAdapter == null) {
            liveAdapter = new AttentionUserAdapter(getActivity(), liveItems);
            liveAdapter.setActivity(getActivity());
            // The live list gets an auto-measuring layout manager, so it can size itself to its
            // contents inside the scrolling layout.
            liveListView.setLayoutManager(new AutoMeasureLinearLayoutManager(getContext()));
            liveListView.setAdapter(liveAdapter);
        }
    }

    private EmptyStateAdapter getUserAdapter() {
        if (commonAdapter == null) {
            // Created once and passed as the header listener of the user list.
            commonAdapter = new PageRefreshCallback(this);
        }
        return commonAdapter;
    }

    private void initUserAdapter() {
        if (fanFavItems == null) {
            fanFavItems = new ArrayList<>();
        }
        if (followAdapter == null) {
            followAdapter = new FriendListController(getActivity());
            followAdapter.setListType(40);
            // The adapter is given the fragment's own list, so onPullResult and onFollowUser
            // change what it shows.
            followAdapter.setItems(fanFavItems);

            followAdapter.setRecyclerView(userListView);
            followAdapter.setHeaderListener(getUserAdapter());
            followAdapter.initAdapters();
        }
    }

    private void requestLiveList() {
        initLiveAdapter();
        if (liveRequest == null) {
            liveRequest = new LiveListLoader(getActivity().getApplication());
        }
        // Asks for the followed-live list from position 0 with a count of 1000; the result comes
        // back through onAttentionUserResult.
        liveRequest.refreshFollowLive(0, 1000);
    }

    private void requestUserList() {
        initUserAdapter();
        if (userRequest == null) {
            userRequest = new FriendListManager(getActivity().getApplication());
        }
        UserCache userCache = UserCache.getInstance();
        // Requests 100 follows from the current offset for the cached user id; the answer comes
        // back as a FavListData event handled by onUserResult.
        userRequest.loadFollowsFiltered(offset, 100, userCache.getCache().userid
                , true, true);
    }

    final void refreshData() {
        // Offset goes back to 0 before either request, so the user list reloads from the first
        // page.
        offset = 0;
        requestLiveList();
        requestUserList();
    }

    MyHandler handler = new MyHandler(this);

    class MyHandler extends Handler {
        /**
         * Holds the fragment only weakly, so a pending message does not keep a destroyed fragment
         * in memory.
         */
        private WeakReference<AttentionUserFragment> activityRef;

        public MyHandler(AttentionUserFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AttentionUserFragment fragment;
            if (activityRef != null) {
                fragment = activityRef.get();
                if (fragment != null) {
                    // Messages that arrive after the fragment has been collected are dropped.
                    fragment.dispatchMessage(msg);
                }
            }

        }

    }

    long delayMillis = 1000;
    private final int searchWhat = 0;

    private void dispatchMessage(Message msg) {
        int what = msg.what;
        // Only the searchWhat code opens the search; any other code is ignored.
        if (what == searchWhat) {
            showSearch();
        }

    }

}
