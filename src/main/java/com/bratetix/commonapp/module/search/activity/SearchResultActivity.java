/*
 * Shows the users matching a SearchParams filter passed in the launching Intent, in a
 * pull-to-refresh paged list. onInitData starts the first page through loadPage, which lazily
 * builds the UserListController and the UserListLoader. The loaded page arrives as a
 * ParamSearchUsers event on the main thread and goes to the controller together with the shared
 * users list. Pull refresh restarts at page 0, while load-more and the empty-state adapter's reset
 * both compute the next page from how many users are already held. FollowUserData events update
 * follow state in place.
 */
package com.bratetix.commonapp.module.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.profile.UserListLoader;
import com.bratetix.commonapp.module.common.adapter.EmptyStateAdapter;
import com.bratetix.commonapp.module.search.SearchParams;
import com.bratetix.commonapp.module.search.UserListController;
import com.bratetix.commonapp.module.user.FollowUserData;
import com.bratetix.commonapp.module.userlist.search.ParamSearchUsers;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.pulllayout.PullLayout;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends BaseTitleActivity {
    private ImageView backView;
    private PullLayout pullLayout;
    private MyRecyclerView recyclerView;

    private UserListController searchHelper;
    private EmptyStateAdapter resultAdapter;
    private ArrayList<User> users;
    private UserListLoader userSearchLoader;

    private SearchParams params;

    /**
     * Constant first-page index handed to onDataLoaded alongside the current page.
     */
    private final int pageStart = 0;
    private int page = 0;

    /**
     * Rows requested per page; the same value drives the next-page calculation in loadNextPage.
     */
    private final int pageSize = 100;

    /**
     * Creates the list and controller once. Later calls keep the same users instance, which the
     * controller and onSearchResult share.
     */
    private void initSearchHelper() {
        if (users == null) {
            users = new ArrayList<>();
        }
        if (searchHelper == null) {
            searchHelper = new UserListController(this);
            searchHelper.setMode(5);
            searchHelper.setUsers(users);
            searchHelper.setRecyclerView(recyclerView);
            searchHelper.setItemListener(getResultAdapter());
            searchHelper.initAdapters();
        }
    }

    /**
     * Does nothing until loadPage has created the loader, so a load-more before the first request
     * is ignored. Otherwise the page number comes from the count of users already loaded.
     */
    final void loadNextPage() {
        if (userSearchLoader == null) {
            return;
        }
        page = UserListLoader.countPages(users, pageSize);
        loadPage();
    }


    private EmptyStateAdapter getResultAdapter() {
        if (resultAdapter == null) {
            resultAdapter = new SearchResultAdapter(this);
        }
        return resultAdapter;
    }

    private void loadPage() {
        initSearchHelper();
        if (userSearchLoader == null) {
            userSearchLoader = new UserListLoader(getApplication());
        }
        // The result is not returned here; it comes back as a ParamSearchUsers event handled by
        // onSearchResult.
        userSearchLoader.loadFilterUsers(page, pageSize, params);
    }

    final void reloadFirstPage() {
        page = 0;
        loadPage();
    }

    @Override
    protected void onParseIntent(Intent intent) {
        super.onParseIntent(intent);
        // Matches the SEARCHKEY extra written by SearchUserActivity.openSearchResult. A missing
        // extra leaves params null, which onInitData handles by closing the screen.
        params = (SearchParams) intent.getSerializableExtra("SEARCHKEY");
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        backView = findViewById(R.id.iv_back);
        pullLayout = findViewById(R.id.pullView);
        recyclerView = findViewById(R.id.rv_list);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        pullLayout.setPullableView(recyclerView);
        pullLayout.setCanPullFoot(false);
    }


    @Override
    protected void setLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchresult);

    }

    @Override
    protected void initListeners(Bundle savedInstanceState) {
        super.initListeners(savedInstanceState);
        backView.setOnClickListener(this);
        pullLayout.setPullListener(new SearchResultPullListener(this));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate so the subscriber is in place for any load the base
        // setup starts.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (userSearchLoader != null) {
            userSearchLoader = null;
        }
        if (searchHelper != null) {
            searchHelper = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowUser(FollowUserData data) {
        if (ListUtil.isEmptyOrNull(users)) {
            return;
        }
        // Stops at the first user whose id matches and refreshes the list once. An exception from
        // the comparison, such as a null userid, is swallowed and the loop moves on.
        for (User user : users) {
            try {
                if (data.userid.equals(user.id)) {
                    user.is_follow = data.isfollow;
                    searchHelper.refresh();
                    break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSearchResult(ParamSearchUsers info) {
        // Uses page as it stands now, so the result is handed over with the page number of the
        // most recent request.
        searchHelper.onDataLoaded(pullLayout, users, page, pageSize, pageStart, info.list);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // Without search parameters there is nothing to query, so the screen closes.
        if (params == null) {
            finish();
            return;
        }
        reloadFirstPage();
    }
}
