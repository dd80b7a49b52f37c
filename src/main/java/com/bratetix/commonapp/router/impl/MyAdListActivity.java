/*
 * Shows the signed-in user's adverts in a recycler view driven by AdvViewController, with an
 * optional title from the TITLE extra. Once the views are ready, it wires the controller to the
 * list and starts AdvListManager.loadUserAdv for the cached user id. The loaded adverts arrive on
 * the main thread as a UserLQAdvListData event and are handed to the controller along with the
 * shared advs list. The page stays on the event bus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.router.impl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.lequan_adv.adv.AdvListManager;
import com.bratetix.commonapp.module.lequan_adv.adv.AdvViewController;
import com.bratetix.commonapp.module.lequan_adv.adv.UserLQAdvListData;
import com.bratetix.commonapp.pojo.lequan_adv.LQAdvItem;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's own adverts; a row opens its management page.
 */
public class MyAdListActivity extends BaseTitleActivity {
    private String title;
    private TextView titleView;
    private MyRecyclerView listView;
    private AdvViewController controller;
    private AdvListManager loader;
    /**
     * The same list object is given to the controller in setAdvList and passed again to
     * refreshAdvList.
     */
    private final ArrayList<LQAdvItem> advs = new ArrayList<>();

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

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        title = intent.getStringExtra("TITLE");
    }

    @Override
    protected void setContentLayout(Bundle savedInstanceState) {
        setContentView(R.layout.activity_myadlist);
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.rv_list);
    }

    @Override
    protected void setListeners(Bundle savedInstanceState) {
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onViewsReady(Bundle savedInstanceState) {
        // Without a title extra, the layout's own title text stays.
        if (!StringUtil.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        controller = new AdvViewController(this);
        controller.setRecyclerView(listView);
        controller.setAdvList(advs);
        controller.initAdapters();
        // The controller is set up before the load starts, so a result event cannot reach a
        // controller that is still null.
        loader = new AdvListManager(getApplication());
        // The id comes from the user in the cache, read once when the views are ready.
        loader.loadUserAdv(UserCache.getInstance().getCache().userid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAdvList(UserLQAdvListData data) {
        // Each event hands the controller the shared list together with the newly loaded
        // data.list.
        controller.refreshAdvList(advs, data.list);
    }
}
