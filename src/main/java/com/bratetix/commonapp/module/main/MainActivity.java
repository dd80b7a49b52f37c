/*
 * Activity that shows activity_main and, on init and on every new intent, routes on to the
 * MAINAACTIVITY page and starts background loading. The loading covers the follow list when the
 * flav_cache_followlist flag is set, the gift, ZuoJiaManager and user queries, a MainInitTask run
 * on a cached thread pool, and a CheckDaoJuEvent posted on the default EventBus.
 */
package com.bratetix.commonapp.module.main;

import android.content.Intent;
import android.os.Bundle;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseRouterActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.gift.GiftManager;
import com.bratetix.commonapp.module.personalfunc.mydaoju.CheckDaoJuEvent;
import com.bratetix.commonapp.module.user.UserManager;
import com.bratetix.commonapp.module.user.friend.FriendListManager;
import com.bratetix.commonapp.module.zuojia.ZuoJiaManager;
import com.bratetix.commonapp.router.PageRouter;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseRouterActivity {

    private FriendListManager followListLoader;

    private ExecutorService executor;


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        initData();
    }

    /**
     * Runs from both onInitData and onNewIntent, so each new intent repeats the routing and every
     * query below.
     */
    private void initData() {
        PageRouter.getActivity("MAINAACTIVITY").navigate(this, null);
        loadFollowList();
        GiftManager.notifyQuery();
        ZuoJiaManager.requestQuery();
        UserManager.postUserQuery();
        // The pool is created once and kept in the field, so repeated initData calls submit to the
        // same pool instead of making a new one.
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(new MainInitTask(this));
        EventBus.getDefault().post(new CheckDaoJuEvent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadFollowList() {
        boolean needFollowList = getResources().getBoolean(R.bool.flav_cache_followlist);// 要求缓存关注
        // When the flavor flag is false, nothing is fetched and no FriendListManager is ever
        // created.
        if (!needFollowList) {
            return;
        }
        if (followListLoader == null) {
            followListLoader = new FriendListManager(getApplication());
        }
        // Passes 0 and 1000 with the cached user's id. The manager created above is reused on
        // later calls.
        followListLoader.loadFollows(0, 1000, UserCache.getInstance().getCache().userid);
    }
}
